package androidx.camera.core.processing;

import android.view.View;
import android.view.ViewGroup;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.search.SearchView;

/**
 * Serves two unrelated callbacks, and the target type decides which one is valid.
 */
public final class pzwme implements CallbackToFutureAdapter.Resolver, OnApplyWindowInsetsListener {
	public final Object pzwmc;
	public final int pzwma;
	public final int pzwmb;

	/**
	 * The target must be a DefaultSurfaceProcessor for attachCompleter or MarginLayoutParams for
	 * insets; the other method then throws ClassCastException.
	 */
	public pzwme(Object target, int first, int second) {
		this.pzwmc = target;
		this.pzwma = first;
		this.pzwmb = second;
	}

	@Override
	public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
		// Both ints are passed through unchanged, in the order they were given.
		return DefaultSurfaceProcessor.pzwmb((DefaultSurfaceProcessor) this.pzwmc, this.pzwma, this.pzwmb, completer);
	}

	@Override
	public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat rootWindowInsets0) {
		return SearchView.pzwmb((ViewGroup.MarginLayoutParams) this.pzwmc, this.pzwma, this.pzwmb, view, rootWindowInsets0);
	}
}
