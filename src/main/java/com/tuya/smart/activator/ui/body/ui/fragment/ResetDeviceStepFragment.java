// One step page of a pairing mode's reset guide; ResetFragmentAdapter hands it the step ("model"), whether it is
// the first or last step, the guide video's address and the link mode as its arguments.
package com.tuya.smart.activator.ui.body.ui.fragment;

import androidx.fragment.app.Fragment;

public class ResetDeviceStepFragment extends Fragment {
}
