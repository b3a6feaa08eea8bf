/*
 * Abstract subclass of BaseFragment that declares no members of its own.
 */
package com.jalverix.quarolor.oa.fragment;

import com.jalverix.quarolor.frame.fragment.BaseFragment;

public abstract class BaseOAEntryFragment extends BaseFragment {}
