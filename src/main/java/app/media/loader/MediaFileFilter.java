/*
 * Decides which names in a scanned folder get listed. For media type 4 the name must end in an
 * extension derived from the loader's application MIME types; in any other mode only a fixed set
 * of document and image suffixes passes, with the PDF suffix matched only in all-lower or
 * all-upper case.
 */
package app.media.loader;

import java.io.File;
import java.io.FilenameFilter;

//媒体文件过滤
public class MediaFileFilter implements FilenameFilter
{

    public final MediaLoader loader;

    public MediaFileFilter(MediaLoader medialoader)
    {
        loader = medialoader;
    }

    @Override
    public boolean accept(File file, String s)
    {
        if (MediaLoader.getMediaType(loader) == 4)
        {
            return MediaLoader.matchesTypeOf(loader, s);
        }
        
        return s.endsWith(".pdf") || s.endsWith(".PDF") || s.toLowerCase().endsWith(".doc") || s.toLowerCase().endsWith(".docx") || 
                s.toLowerCase().endsWith(".xls") || s.toLowerCase().endsWith(".xlsx") || s.toLowerCase().endsWith(".png") || s.toLowerCase().endsWith(".jpg");
    }
}
