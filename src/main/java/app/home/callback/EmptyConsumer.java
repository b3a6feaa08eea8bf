package app.home.callback;

import com.jalverix.quarolor.home.fragment.home.HomeNuoyanFragment;

/**
 * Subscription hook that deliberately does nothing with the disposable it receives.
 */
public class EmptyConsumer implements io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable> {
    public final HomeNuoyanFragment fragment;

    public EmptyConsumer(HomeNuoyanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(io.reactivex.disposables.Disposable d) throws Exception {

    }
}
