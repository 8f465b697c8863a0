package encode;

import com.bumptech.glide.load.Options;

import java.io.File;

public interface DataEncoder {
    /**
     * Returns whether the data was written to the file.
     */
    boolean encode(Object data, File file, Options options);
}
