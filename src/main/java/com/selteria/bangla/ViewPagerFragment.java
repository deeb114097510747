/*
 * Shows the duas of one category as swipeable pages and keeps per-page state in step with the
 * selected page. onCreateView opens the shared database, loads the category's duas, picks the page
 * whose id matches the duaDBID argument ("0" meaning the first page) and hands the list to
 * ViewPagerAdapter. On each selection the listener rebuilds the shareable text, applies the
 * adapter's static text sizes to that page's views, found by position-suffixed tags, stops any
 * playing audio and sets the play button. When scrolling comes to rest on the first or last page
 * after a drag, the pager jumps to the other end. Pausing the fragment stops playback.
 */
package com.selteria.bangla;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.selteria.bangla.items.DuaItem;
import com.melvolio.db.DatabaseAccessor;
import com.melvolio.dua.R;
import com.melvolio.utils.CircularViewPagerHandler;
import com.melvolio.utils.FileUtils;
import com.melvolio.utils.PlayerUtils;
import com.melvolio.utils.Utils;

import java.util.ArrayList;

public class ViewPagerFragment extends Fragment {
    int currentPage;
    private String text = "";
    public static ViewPager viewPager;
    public static ViewPagerAdapter viewPagerAdapter;
    public static Integer gPosition;
    String duaDBID;
    String catDBID;
    private int mScrollState;
    private int mCurrentPosition;

    private ArrayList<DuaItem> duaItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainActivity.showOverflowMenu(false);
        try {
            DatabaseAccessor.initDB(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both arguments must be present. A missing duaDBID makes the equals call below throw.
        duaDBID = getArguments().getString("duaDBID");
        catDBID = getArguments().getString("catDBID");
        duaItems = DatabaseAccessor.getDuaByCategoryId(catDBID);
        // Ids are compared as strings. If no dua matches, currentPage keeps the value it already
        // had, 0 on first creation.
        if (!duaDBID.equals("0")) {
            for (int i = 0; i < duaItems.size(); i++) {
                if (duaItems.get(i).getId().toString().equals(duaDBID)) {
                    System.out.println(duaItems.get(i).getAudio().toString());
                    currentPage = i;
                    break;
                }
            }
        } else {
            currentPage = 0;
        }

        View view = inflater.inflate(R.layout.pager_layout, container, false);
        viewPager = view.findViewById(R.id.pager_layout);
        viewPagerAdapter = new ViewPagerAdapter(getActivity(), duaItems);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOnPageChangeListener(new CircularViewPagerHandler(viewPager, requireActivity()));
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.setCurrentItem(currentPage);
        mCurrentPosition = currentPage;
        // Fills text for the opening page, so it is set before any swipe happens.
        getCurrentPageText(currentPage);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // handleScrollState runs before mScrollState is updated, so it sees the previous
                // state. For example, SETTLING then IDLE (a finished page change) skips the wrap,
                // while DRAGGING then IDLE (a drag that stayed on the first or last page) triggers
                // it.
                handleScrollState(state);
                mScrollState = state;
            }

            @Override
            public void onPageSelected(int position) {

                // mCurrentPosition starts at the page that was opened and follows each selection.
                mCurrentPosition = position;
                getCurrentPageText(mCurrentPosition);

                Utils.showAdd(requireActivity());

                // Relies on the adapter tagging each page's views with these names followed by the
                // page position.
                TextView duaFojilot = viewPager.findViewWithTag("duaFojilot" + mCurrentPosition);
                TextView duaFojilotName = viewPager.findViewWithTag("duaFojilotName" + mCurrentPosition);
                TextView tvPagerTitle = viewPager.findViewWithTag("tvPagerTitle" + mCurrentPosition);
                TextView tvPagerDua = viewPager.findViewWithTag("tvPagerDua" + mCurrentPosition);
                TextView tvPagerTrans = viewPager.findViewWithTag("tvPagerTrans" + mCurrentPosition);
                TextView tvPagerMeaning = viewPager.findViewWithTag("tvPagerMeaning" + mCurrentPosition);
                TextView tvPagerSource = viewPager.findViewWithTag("tvPagerSource" + mCurrentPosition);
                ImageView imgPlay = viewPager.findViewWithTag("imgPlay" + mCurrentPosition);


                tvPagerTitle.setTextSize(ViewPagerAdapter.title_text_size);
                tvPagerDua.setTextSize(ViewPagerAdapter.dua_text_size);
                tvPagerTrans.setTextSize(ViewPagerAdapter.transliteration_text_size);
                tvPagerMeaning.setTextSize(ViewPagerAdapter.meaning_text_size);
                tvPagerSource.setTextSize(ViewPagerAdapter.source_text_size);
                duaFojilot.setTextSize(ViewPagerAdapter.details_text_size);
                duaFojilotName.setTextSize(ViewPagerAdapter.details_name_text_size);

                // Audio from the previous page is stopped before the new page's button is set up.
                PlayerUtils.stopPlaying(ViewPagerAdapter.imgPlay);

                // A result of 0 is treated below as meaning no raw resource is bundled under the
                // audio name.
                int audioResourceId = MainActivity.getInstance().getResourceID("raw", duaItems.get(mCurrentPosition).getAudio(), 0);

                // There are three cases. With no audio name, the button is hidden. If the clip is
                // not bundled, the button shows download unless FileUtils already finds
                // <audio>.mp3, in which case it shows play. If the clip is bundled, it shows play.
                // For example, audio "a1" with no raw resource and no a1.mp3 shows the download
                // icon.
                if (TextUtils.isEmpty(duaItems.get(mCurrentPosition).getAudio())) {

                    imgPlay.setVisibility(View.GONE);

                } else if (audioResourceId == 0) {

                    if (!FileUtils.fileExists((duaItems.get(mCurrentPosition).getAudio()) + ".mp3")) {
                        imgPlay.setBackgroundResource(R.drawable.download);
                    } else
                        imgPlay.setBackgroundResource(R.drawable.play);

                } else {
                    imgPlay.setBackgroundResource(R.drawable.play);
                }
            }
        });

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is stopped only if something is playing, so pausing with silent audio leaves
        // the player alone.
        if (PlayerUtils.isPlaying()) {
            PlayerUtils.stopPlaying(ViewPagerAdapter.imgPlay);
        }
    }

    /**
     * Sends shareText as a plain-text ACTION_SEND through a chooser when some app can handle it,
     * and otherwise shows a short toast.
     */
    private void share(Activity activity, String shareText) {
        Intent shareOption = new Intent();
        shareOption.setAction(Intent.ACTION_SEND);
        shareOption.putExtra(Intent.EXTRA_TEXT, shareText);
        shareOption.setType("text/plain");
        if (Utils.isIntentAvailable(getActivity(), shareOption))
            activity.startActivity(Intent.createChooser(shareOption, getResources().getString(R.string.share_dua)));
        else
            Toast.makeText(activity, getResources().getString(R.string.share_dua_not_available), Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds text from the title followed by each non-empty section, with a blank line between
     * sections and every section after the dua prefixed by its label. For example, title "A", dua
     * "B" and only a meaning "C" give "A\n\nB\n\n<meaning label> C". The benefit text starts on
     * its own line below its label.
     */
    private void getCurrentPageText(int position) {
        text = duaItems.get(position).getTitle().trim();
        if (!TextUtils.isEmpty(duaItems.get(position).getDua())) {
            text = text + "\n\n" + duaItems.get(position).getDua().trim();
        }
        if (!TextUtils.isEmpty(duaItems.get(position).getTransliteration())) {
            text = text + "\n\n" + getResources().getString(R.string.transliteration_send) + " " + duaItems.get(position).getTransliteration().trim();
        }
        if (!TextUtils.isEmpty(duaItems.get(position).getMeaning())) {
            text = text + "\n\n" + getResources().getString(R.string.meaning_send) + " " + duaItems.get(position).getMeaning().trim();
        }
        if (!TextUtils.isEmpty(duaItems.get(position).getSource())) {
            text = text + "\n\n" + getResources().getString(R.string.source_send) + " " + duaItems.get(position).getSource().trim();
        }
        if (!TextUtils.isEmpty(duaItems.get(position).getBenefit())) {
            text = text + "\n\n" + getResources().getString(R.string.details_send) + " " + "\n" + duaItems.get(position).getBenefit().trim();
        }
    }

    private void handleScrollState(final int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            setNextItemIfNeeded();
        }
    }

    private void setNextItemIfNeeded() {
        if (!isScrollStateSettling()) {
            handleSetNextItem();
        }
    }

    private boolean isScrollStateSettling() {
        return mScrollState == ViewPager.SCROLL_STATE_SETTLING;
    }

    // Wraps around: the first page jumps to the last one and the last page to the first.
    private void handleSetNextItem() {
        // With a single page lastPosition is 0, so the first branch sets the pager back to page 0
        // and nothing moves. Passing false jumps without animation.
        final int lastPosition = viewPager.getAdapter().getCount() - 1;
        if (mCurrentPosition == 0) {
            viewPager.setCurrentItem(lastPosition, false);
        } else if (mCurrentPosition == lastPosition) {
            viewPager.setCurrentItem(0, false);
        }
    }

}
