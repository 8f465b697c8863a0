package loader;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public interface LoaderFactory {
    /**
     * Given the shared factory, from which nested loaders can be built.
     */
    ModelLoader<?, ?> build(MultiModelLoaderFactory factory);
}
