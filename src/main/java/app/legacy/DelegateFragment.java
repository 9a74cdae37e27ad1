/*
 * A fragment that passes its resume and activity-result callbacks on to a FragmentDelegate built
 * for it, after the base Fragment has handled each.
 */
package app.legacy;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

@Deprecated
public class DelegateFragment extends Fragment {
	private FragmentDelegate presenter;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		presenter.handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle saved) {
		super.onCreate(saved);

		// The delegate is only created here, so onResume and onActivityResult need onCreate to
		// have run first.
		presenter = new FragmentDelegate(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		presenter.handleResume();
	}
}
