/*
 * Base fragment whose toString returns only the runtime class's simple name.
 */
package com.torlavan.mobileinfo.activity;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
