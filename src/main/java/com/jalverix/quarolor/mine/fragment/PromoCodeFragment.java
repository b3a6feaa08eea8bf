/*
 * Empty subclass; every behavior comes from BaseFragment.
 */
package com.jalverix.quarolor.mine.fragment;

import com.jalverix.quarolor.frame.fragment.BaseFragment;

public class PromoCodeFragment extends BaseFragment {
}
