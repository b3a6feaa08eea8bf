package app.home.callback;

import com.jalverix.quarolor.home.fragment.home.HomeNuoyanFragment;

/**
 * Subscription hook that deliberately does nothing with the disposable it receives.
 */
public class EmptyConsumer implements h.a.c.f_2<h.a.a.b_2> {
    public final HomeNuoyanFragment fragment;

    public EmptyConsumer(HomeNuoyanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(h.a.a.b_2 d) throws Exception {

    }
}
