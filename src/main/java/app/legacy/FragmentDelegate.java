package app.legacy;

import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Hands an activity result on to the child fragments of its fragment. The result is kept until the
 * fragment is resumed, so the children never receive it while their state may not be changed.
 */
@Deprecated
public class FragmentDelegate {
	private final Fragment fragment;

	private boolean pending;
	private int requestCode;
	private int resultCode;
	private Intent data;

	public FragmentDelegate(Fragment fragment) {
		this.fragment = fragment;
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		this.requestCode = requestCode;
		this.resultCode = resultCode;
		this.data = data;
		pending = true;

		if (fragment.isResumed()) {
			handleResume();
		}
	}

	public void handleResume() {
		if (!pending) {
			return;
		}
		pending = false;
		Intent result = data;
		data = null;

		for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
			child.onActivityResult(requestCode, resultCode, result);
		}
	}
}
