// Replacement of the AndUn7z library (a JNI 7-Zip decoder, not to be had here): its two extract7z calls,
// done with Apache commons-compress. Each returns 0 on success, 1 when the archive can't be read or written out.
package im.amomo.andun7z;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.commons.compress.utils.IOUtils;
import org.apache.commons.compress.utils.SeekableInMemoryByteChannel;

public final class AndUn7z {
    public static int extract7z(AssetManager assets, String assetName, String outDir) {
        try (InputStream in = assets.open(assetName)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            IOUtils.copy(in, bytes);
            return extract(SevenZFile.builder().setSeekableByteChannel(new SeekableInMemoryByteChannel(bytes.toByteArray())).get(), outDir);
        } catch (IOException e) {
            return 1;
        }
    }

    public static int extract7z(String archivePath, String outDir) {
        try {
            return extract(SevenZFile.builder().setFile(archivePath).get(), outDir);
        } catch (IOException e) {
            return 1;
        }
    }

    private static int extract(SevenZFile archive, String outDir) throws IOException {
        try (SevenZFile in = archive) {
            for (SevenZArchiveEntry entry; (entry = in.getNextEntry()) != null; ) {
                File file = new File(outDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    IOUtils.copy(in.getInputStream(entry), out);
                }
            }
        }
        return 0;
    }
}
