package app.theme.download;

/** What the detail screen's action does: use the theme (held, set or not), download it, or wait for the download. */
public enum DetailStatus {
    /**
     * STATUS_DOWNLOAD_ERROR means a download ended without the theme being held.
     */
    STATUS_CAN_USE, STATUS_NOT_SET, STATUS_CAN_DOWNLOAD, STATUS_DOWNLOADING, STATUS_DOWNLOAD_ERROR
}
