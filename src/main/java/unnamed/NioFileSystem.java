/*
 * Moves files and reads file metadata through java.nio.file, turning each FilePath into a Path
 * from its string form. Checked exceptions from NIO calls are rethrown unchanged through
 * sneakyThrow, so callers get them without a throws clause. getFileInfo returns null for a path
 * whose attributes cannot be read, and maps zero timestamps to null through toNullableMillis.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.nio.file.FileSystemException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;

public final class NioFileSystem extends FileSystemBase {

    /**
     * A zero time is read as unknown: a FileTime of 0 ms returns null, while 1500 ms returns 1500.
     */
    public static Long toNullableMillis(FileTime fileTime) {
        Long millis = fileTime.toMillis();
        return millis!=0 ? millis : null;
    }

    @Override
    public void moveFile(FilePath src, FilePath dst) {
        try {
            Path path = Paths.get(src.value.asString());
            Path path2 = Paths.get(dst.value.asString());
            try {
                // The move is requested as atomic, with replacement of an existing target allowed.
                Files.move(path, path2, StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
            } catch (NoSuchFileException e) {
                // A missing path is turned into FileNotFoundException carrying the NIO message,
                // then leaves through the outer catch.
                throw new FileNotFoundException(e.getMessage());
            } catch (UnsupportedOperationException e2) {
                // An unsupported option is reported through IoErrors.raise with a fixed message.
                IoErrors.raise("atomic move not supported");
            }
        } catch (Throwable e) {
            // Every throwable from the block, including the FileNotFoundException built above, is
            // rethrown unchecked.
            throw sneakyThrow(e);
        }
    }

    @Override
    public FileStat getFileInfo(FilePath filePath) {
        Path path = Paths.get(filePath.value.asString());
        try {
            BasicFileAttributes attributes;
            try {
                // NOFOLLOW_LINKS reads the link itself, so a symbolic link is described as a link
                // and not as its target.
                attributes = Files.readAttributes(path, BasicFileAttributes.class, LinkOption.NOFOLLOW_LINKS);
            } catch (FileSystemException e) {
                // Any FileSystemException, such as NoSuchFileException for a missing path, yields
                // null instead of an exception.
                return null;
            }
            Path linkPath;
            // The target is read only for symbolic links, and it is the stored target, which may
            // be relative.
            if(attributes.isSymbolicLink())
                linkPath = Files.readSymbolicLink(path);
            else
                linkPath = null;
            boolean isRegularFile = attributes.isRegularFile();
            boolean isDirectory = attributes.isDirectory();
            FilePath fpLinkPath;
            if(linkPath!=null)
                fpLinkPath = FilePathUtils.parse(linkPath.toString());
            else
                fpLinkPath = null;
            Long size = attributes.size();
            FileTime fileTime = attributes.creationTime();
            // Each of the three timestamps passes through toNullableMillis, so a zero time becomes
            // null.
            Long creationTime = fileTime!=null ? toNullableMillis(fileTime) : null;
            fileTime = attributes.lastModifiedTime();
            Long lastModifiedTime = fileTime!=null ? toNullableMillis(fileTime) : null;
            fileTime = attributes.lastAccessTime();
            Long lastAccessTime = fileTime!=null ? toNullableMillis(fileTime) : null;
            return new FileStat(isRegularFile, isDirectory, fpLinkPath, size, creationTime, lastModifiedTime, lastAccessTime);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public String toString() {
        return "NioSystemFileSystem";
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
