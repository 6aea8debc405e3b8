/*
 * Displays one page image. newInstance stores a position, and onCreate turns it into pageNumber.
 * onCreateView finds the views, and onActivityCreated starts a PageDownloadListener for the page.
 * The downloader answers through onPageReady or onError, which post InitPageLoaderRunnable or
 * ShowConnectionErrorRunnable to the UI thread. Touches on the image go through
 * GestureTouchListener to PageGestureListener, and onDestroyView calls releaseResources to drop
 * the view, task, loader and downloader.
 */
package com.evtavia.memorization.presentation;

import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.audio.player.ErrorCallback;
import app.audio.player.PageDownloadListener;
import app.cache.image.ImageLoader;
import app.memorize.model.PageItem;
import com.evtavia.memorization.presentation.component.QuranImageView;
import org.pfl.memorizeQuran.R;

public class PageFragment extends androidx.fragment.app.Fragment implements
		ErrorCallback {

	private final static String TAG = "PageFragment";

	private final static String PAGE_NUMBER_KEY = "PageNumber";

	int pageNumber;
	QuranImageView pageImageView;
	ImageLoader imageLoader;
	PageImageLoadTask loadTask;

	/**
	 * Built by PageImageLoadTask.doInBackground and read in its onPostExecute.
	 */
	StringBuilder imagePath;

	ProgressBar progressBar;
	TextView errorTextView;
	/**
	 * PageImageLoadTask sets this to true after requesting the image. Taps and long presses are
	 * ignored until then.
	 */
	boolean pageLoaded = false;

	private PageDownloadListener downloader;

	public static PageFragment newInstance(int pageNumber) {
		final PageFragment fragment = new PageFragment();

		Bundle args = new Bundle();
		// The page number is stored under PAGE_NUMBER_KEY and read back in onCreate(Bundle).
		args.putInt(PAGE_NUMBER_KEY, pageNumber);

		fragment.setArguments(args);

		return fragment;
	}

	/**
	 * Shows the spinner, hides any earlier connection error, then starts a new download for
	 * pageNumber. The outcome arrives through onPageReady or onError.
	 */
	public void loadPage() {

		progressBar.setVisibility(View.VISIBLE);
		errorTextView.setVisibility(View.GONE);

		downloader = new PageDownloadListener(getActivity()
				.getApplicationContext(), this);
		downloader.loadPage(pageNumber);
	}

	/**
	 * Clears only the highlighted segment. The bitmap and the view stay in place.
	 */
	public void recycleImage() {
		if (pageImageView != null)
			pageImageView.clearCurrentSegment();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View pageLayout = inflater.inflate(R.layout.page_layout, container,
				false);

		pageImageView =  pageLayout.findViewById(R.id.quranImageView);

		pageImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

		progressBar = pageLayout.findViewById(R.id.downloadProgressBar);

		errorTextView = pageLayout.findViewById(R.id.connectionErrorTextView);

		// pageImageView must already be assigned, since both listeners attach to it.
		setupGestures();

		return pageLayout;
	}

	private void setupGestures() {
		// detect gestures
		final GestureDetector gd = new GestureDetector(
				new PageGestureListener(this));

		final View.OnTouchListener touchListener = new GestureTouchListener(this, gd);

		// set listeners
		pageImageView.setOnTouchListener(touchListener);
		pageImageView.setOnLongClickListener(new PageLongClickListener(this));
	}

	/**
	 * A null ayah is logged and ignored. Otherwise the highlight is posted with runOnUiThread, so
	 * this may be called from a background thread.
	 */
	public void highlightAyah(PageItem ayah, boolean playSound) {

		if (ayah == null){
			Log.d("PageFragment","(HHHHHHHHHHH)get highlighted ayah is NULL");
			return;
		}

			getActivity().runOnUiThread(new HighlightAyahRunnable(this,ayah,playSound));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// loadPage uses progressBar and errorTextView, which onCreateView assigns, so both must be set
		// before this runs.
		loadPage();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int number = -1;
		if (getArguments() != null)
			number = getArguments().getInt(PAGE_NUMBER_KEY);

		// Example: with pageCount 10, position 0 gives page 10 and position 9 gives page 1.
		// Without arguments, number stays -1 and the page becomes pageCount + 1.
		pageNumber = QuranApplication.pageCount - number;
	}

	@Override
	public void onError(String message) {
		try {
			// If the callback arrives after detachment, getActivity() returns null and the call
			// throws. That exception is caught and printed.
			this.getActivity().runOnUiThread(new ShowConnectionErrorRunnable(this));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onPageReady(int pageNumber) {

		try {
			// Same guard as onError: failures to post are printed, not thrown.
			getActivity().runOnUiThread(new InitPageLoaderRunnable(this));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onDestroyView() {
		// Resources are released before super.onDestroyView().
		releaseResources();
		super.onDestroyView();
	}

	/**
	 * Each resource is released only if present and then set to null, so a second call does
	 * nothing. The bitmap is dropped, the load task is cancelled with interruption, the loader is
	 * released and the download is cancelled.
	 */
	public void releaseResources() {
		if (pageImageView != null) {
			pageImageView.clearSegments();
			pageImageView.setImageBitmap(null); // release
			pageImageView = null;
		}

		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}

		if (imageLoader != null) {
			imageLoader.release();
			imageLoader = null;
		}

		if (downloader != null) {
			downloader.cancel();
			downloader = null;
		}
	}

}
