package com.bralerix.model.app;

/** A bundled dictionary: its name, language, engine and dictionary type, and its file's size and CRC-32. */
public class DictLocalInfo {
    public String name;
    public String usingLocale;
    public int engineType;
    public int dictType;
    public long size;
    /**
     * A long holds the whole unsigned CRC-32 range, up to 4294967295.
     */
    public long crc;
}
