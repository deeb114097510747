/*
 * Builds one scrollable page per dua item for a ViewPager. Each page shows the title, Arabic text,
 * transliteration, meaning, source and benefit, and hides the sections whose data is empty. Each
 * page's text views are tagged with their position, so the plus, minus and share handlers can find
 * them later through ViewPagerFragment.viewPager. Text sizes are kept in static fields loaded from
 * stored preferences when the adapter is built; the plus and minus buttons step them, apply them
 * to the clicked page and write them back. The play button plays a bundled raw clip or an already
 * downloaded file, or else starts downloadFile, which plays the clip after a successful download.
 */
package com.selteria.bangla;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selteria.bangla.items.DuaItem;
import com.melvolio.dua.R;
import com.melvolio.utils.ArabicFarsiUrduGlyphUtils;
import com.melvolio.utils.BanglaHandler;
import com.melvolio.utils.Constants;
import com.melvolio.utils.Downloader;
import com.melvolio.utils.FileUtils;
import com.melvolio.utils.PlayerUtils;
import com.melvolio.utils.Utils;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter{
	
	/**
	 * Lower bound for the minus button: shrinking is allowed only while the stored meaning size is
	 * above this value.
	 */
	private float minTextSize = 10;	
	
	private RelativeLayout relDua;
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<DuaItem> duaItems;
	private ScrollView scView;
	private ImageView imgPlus, imgMinus, imgShare, pressedImage;
	private TextView tvPagerTitle, tvPagerDua, tvPagerTrans, tvPagerMeaning, tvPagerSource, duaFojilot, duaFojilotName;
	/**
	 * Static, so one reference is shared by every page and every adapter; each instantiateItem
	 * call reassigns it to the button of the page just built.
	 */
	public static ImageView imgPlay;
	/**
	 * Static so that onPostExecute in downloadFile can dismiss the dialog that onPreExecute
	 * created.
	 */
	public static ProgressDialog progressDialog;
    /**
     * Current sizes passed to setTextSize, which treats them as scaled pixels. textSize loads them
     * in the constructor and the plus and minus handlers step them.
     */
    public static float title_text_size, dua_text_size, transliteration_text_size, meaning_text_size, source_text_size, details_name_text_size, details_text_size;
	/**
	 * Holds the share text that getCurrentPageText builds; the share handler reads it immediately
	 * after that call.
	 */
	String text = "";
	
	private Typeface arabicTypeface;
	
	/**
	 * Building an adapter reloads every static size from storage, replacing whatever values an
	 * earlier adapter left in them.
	 */
	public ViewPagerAdapter(Context context, ArrayList<DuaItem> duaItems) {
		this.context = context;
		this.duaItems = duaItems;
		textSize(context);
	}

	@Override
	public int getCount() {
		return duaItems.size();
	}

	@Override
	public boolean isViewFromObject(View v, Object obj) {
		return v == obj;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// The inflater comes from the container's context rather than from the stored context
		// field.
		inflater = (LayoutInflater) container.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is false because the view is added to the container explicitly just before
		// returning.
		View view = inflater.inflate(R.layout.pager_container, container, false);

		ScrollView scrollView = view.findViewById(R.id.scView);
		ScrollView scrollView2 = view.findViewById(R.id.scView2);
		
		RelativeLayout relDua = view.findViewById(R.id.relDua);

		// These fields are overwritten on every call, so they point only at the page being built;
		// handlers that run later look views up by tag instead.
		tvPagerTitle = view.findViewById(R.id.tvPagerTitle);
		tvPagerDua = view.findViewById(R.id.tvPagerDua);
		tvPagerTrans = view.findViewById(R.id.tvPagerTrans);
		tvPagerMeaning = view.findViewById(R.id.tvPagerMeaning);
		tvPagerSource = view.findViewById(R.id.tvPagerSource);
		
		duaFojilotName = view.findViewById(R.id.tv_dua_fojilot_name);
		duaFojilot = view.findViewById(R.id.tv_dua_fojilot);
		imgPlay = view.findViewById(R.id.imgPlay);
        ImageView imgDetails = view.findViewById(R.id.imgDetails);


        // Must run after the fields above are assigned, because initiate tags and sizes them and
        // wires the plus, minus and share buttons.
        initiate(view, position);

		tvPagerTitle.setTypeface(MainActivity.getInstance().getBanglaTypeface());
		tvPagerTitle.setText(BanglaHandler.formatBangla((duaItems.get(position).getTitle()).trim()));

		// Without native Bangla font support, extra line spacing is applied: 1.5 px added and a
		// 1.5 multiplier.
		if (!Constants.isBanglaFontSupported) tvPagerTitle.setLineSpacing(1.5f, 1.5f);

		tvPagerDua.setTypeface(MainActivity.getInstance().getArabicTypeface(), Typeface.NORMAL);
		// TextUtils.isEmpty also treats null as empty, so a missing dua hides the view instead of
		// failing on trim.
		if (TextUtils.isEmpty(duaItems.get(position).getDua())){
			tvPagerDua.setVisibility(View.GONE);
		}
		else {
			tvPagerDua.setVisibility(View.VISIBLE);
			// Without native Arabic support the text goes through formatToDisplay; otherwise the
			// raw text is shown, with three code points replaced by others on API 18 and later.
			if (!Constants.isArabicFontSupported) {
                tvPagerDua.setText(ArabicFarsiUrduGlyphUtils.formatToDisplay(duaItems.get(position).getDua().trim()));
            }
			else {
				String active = duaItems.get(position).getDua().trim();
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
					active = active.replace("\u06df", "\u0652").replace("\u06ed", "\u06e2").replace("\u060c", "'");
				}
				tvPagerDua.setText(active);
			}
		}

		// Each page inflates a fresh layout, so the non-empty branches need not set VISIBLE; the
		// view starts in its layout-defined state.
		if (TextUtils.isEmpty(duaItems.get(position).getTransliteration())){
			tvPagerTrans.setVisibility(View.GONE);
		}
		else {
            tvPagerTrans.setTypeface(MainActivity.getInstance().getBanglaTypeface());
            tvPagerTrans.setText(BanglaHandler.formatBangla((duaItems.get(position).getTransliteration()).trim()));
            if (!Constants.isBanglaFontSupported) tvPagerTrans.setLineSpacing(1.5f, 1.5f);
		}
		
		if (TextUtils.isEmpty(duaItems.get(position).getMeaning())){
			tvPagerMeaning.setVisibility(View.GONE);
		}
		else {
            tvPagerMeaning.setTypeface(MainActivity.getInstance().getBanglaTypeface());
            tvPagerMeaning.setText(BanglaHandler.formatBangla((duaItems.get(position).getMeaning()).trim()));
            if (!Constants.isBanglaFontSupported) tvPagerMeaning.setLineSpacing(1.5f, 1.5f);
		}
		
		if (TextUtils.isEmpty(duaItems.get(position).getSource())){
			tvPagerSource.setVisibility(View.GONE);
		}
		else {
            tvPagerSource.setTypeface(MainActivity.getInstance().getBanglaTypeface());
            tvPagerSource.setText(BanglaHandler.formatBangla((duaItems.get(position).getSource()).trim()));
            if (!Constants.isBanglaFontSupported) tvPagerSource.setLineSpacing(1.5f, 1.5f);
		}

		// The benefit text controls three views together: the details button, the label and the
		// body.
		if (TextUtils.isEmpty(duaItems.get(position).getBenefit())){
			imgDetails.setVisibility(View.GONE);
            duaFojilotName.setVisibility(View.GONE);
            duaFojilot.setVisibility(View.GONE);
		}
		else {
			imgDetails.setVisibility(View.VISIBLE);
            duaFojilotName.setVisibility(View.VISIBLE);
            duaFojilot.setVisibility(View.VISIBLE);

            duaFojilotName.setTypeface(MainActivity.getInstance().getBanglaTypeface());
            duaFojilotName.setText(BanglaHandler.formatBangla(context.getResources().getString(R.string.details)));


            // When the Bangla font is supported, the benefit uses the Arabic typeface and the same
            // three code-point swaps as the dua, with no API check. Otherwise it gets Bangla
            // formatting and the wider line spacing.
            if (Constants.isBanglaFontSupported){
                duaFojilot.setTypeface(MainActivity.getInstance().getArabicTypeface());
                String active = duaItems.get(position).getBenefit().trim().replace("\u06df", "\u0652").replace("\u06ed", "\u06e2").replace("\u060c", "'");
                duaFojilot.setText(active);
            }
            else {

                duaFojilot.setTypeface(MainActivity.getInstance().getBanglaTypeface());
                duaFojilot.setText(BanglaHandler.formatBangla((duaItems.get(position).getBenefit()).trim()).trim());
                duaFojilot.setLineSpacing(1.5f, 1.5f);
            }
		}



        imgDetails.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // relDua here is this page's local view captured by the listener, not the field.
                // Its bottom edge is 0 before layout, and in that case nothing scrolls.
                final int scrollAmount = relDua.getBottom();

                if (scrollAmount > 0) {
                    // Posting runs the scroll on the UI thread after pending layout. The outer
                    // view moves down by relDua's bottom edge and the inner view returns to the
                    // top.
                    scrollView.post(new Runnable() {
                        public void run() {
                            scrollView.scrollTo(0, scrollAmount);
                            scrollView2.scrollTo(0, 0);
                        }
                    });

                }
            }
        });
		
		// A result of 0 is treated as no bundled clip. For example, audio "a5" with no raw
		// resource gives 0, so the icon depends on whether "a5.mp3" already exists in storage.
		final int resourceID = MainActivity.getInstance().getResourceID("raw", duaItems.get(position).getAudio(), 0);
		if (TextUtils.isEmpty(duaItems.get(position).getAudio())) {
			imgPlay.setVisibility(View.GONE);
		} else {
			if (resourceID == 0){
				String filename = duaItems.get(position).getAudio() + ".mp3";
				if (!FileUtils.fileExists(filename)){
					imgPlay.setBackgroundResource(R.drawable.download);
				} else {
					imgPlay.setBackgroundResource(R.drawable.play);
				}
			}
			else imgPlay.setBackgroundResource(R.drawable.play);
		}
		
		
		// Attached even when the button is hidden because the item has no audio.
		imgPlay.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				
				try {
					// v is the button itself, and findViewById on a view returns that view when
					// the id matches. It is stored so onPostExecute can change its icon.
					pressedImage = v.findViewById(R.id.imgPlay);
					// Order of preference: bundled resource, then an already downloaded file, then
					// a download, and only when a connection is available.
					if (resourceID != 0) PlayerUtils.play(context, resourceID, pressedImage);
					else {
                        String filename = duaItems.get(position).getAudio().trim() + ".mp3";
                        if (!FileUtils.fileExists(filename)){

                            if (Utils.hasConnection(context)) downloadFile(filename, v, position);
                            else Toast.makeText(context, "Network Connection Disabled. Please Check Your Connection.", Toast.LENGTH_LONG).show();
						}
						else {
                            String filepath = FileUtils.getAppDataDir();
							// The path is the directory string plus the file name; no separator is
							// added here.
							PlayerUtils.play(context, filepath + filename, pressedImage);
						}
                    }
				} catch (Exception e) {
                    e.printStackTrace();
                }
			}
		});
		
		
		// PagerAdapter requires instantiateItem to add the page view to the container itself.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
	
	/**
	 * Downloads one audio file in the background, showing a horizontal progress dialog while it
	 * runs. Only a null result from the downloader counts as success; any other value, an error
	 * message from the downloader or from an exception here, is reported as a failure.
	 */
	private void downloadFile(final String filename, final View view, final int position) {

        try {

            new AsyncTask<String, String, String>() {

                @Override
                protected void onPreExecute() {
                    try {

                        // Being cancelable lets the user close the dialog, but nothing here
                        // cancels the download task itself.
                        progressDialog = new ProgressDialog(context);
                        progressDialog.setMessage("Downloading...");
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setMax(100);
                        progressDialog.setCancelable(true);
                        progressDialog.show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected String doInBackground(final String... params) {
                    try {
                        // The URL is a fixed base plus the file name; the task's params are not
                        // used.
                        final String url = "http://cdn.audio-host.example/dua/" + filename;

                        Log.e("DuaDownload", "File Name=" + filename);
                        Log.e("DuaDownload", "Url =" + url);

                        return Downloader.downloadFile("duatos", filename, url, context);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The empty-string prefix turns a null exception message into the text
                        // "null", which is still non-null and so counts as a failure.
                        return "" + e.getMessage();
                    }
                }


                @Override
                protected void onPostExecute(String results) {
                    // This is executed on UI thread so it is safe to make Toasts

                    progressDialog.dismiss();

                    if (results != null) {
                        Toast.makeText(context, "Download Failed", Toast.LENGTH_LONG).show();
                    }
                    else {
                        Toast.makeText(context, "Download Complete", Toast.LENGTH_LONG).show();
                        String filepath = FileUtils.getAppDataDir();
                        // Changes the icon of the button that was last pressed, from download to
                        // play.
                        pressedImage.setBackgroundResource(R.drawable.play);

                        // Plays only if this page's trimmed audio name equals the downloaded name;
                        // both are built the same way, so for the same position they match.
                        String audioFileName = duaItems.get(position).getAudio().trim() + ".mp3";

                        if (audioFileName.equals(filename)){
                            PlayerUtils.play(context, filepath + filename, pressedImage);
                        }
                    }
                }
            }.execute();

        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	/**
	 * Reads the seven stored sizes, each under its own key, into the shared static fields.
	 */
	private void textSize(Context context) {
        title_text_size = Utils.getTitleTextSizeFloat(context, "TITLE_TEXT_SIZE");
        dua_text_size = Utils.getDuaTextSizeFloat(context, "DUA_TEXT_SIZE");
        transliteration_text_size = Utils.getTransTextSizeFloat(context, "TRANS_TEXT_SIZE");
        meaning_text_size = Utils.getMeaningTextSizeFloat(context, "MEANING_TEXT_SIZE");
        source_text_size = Utils.getSourceTextSizeFloat(context, "SOURCE_TEXT_SIZE");
        details_name_text_size = Utils.getDetailsNameTextSizeFloat(context, "DETAILS_NAME_TEXT_SIZE");
        details_text_size = Utils.getDetailsTextSizeFloat(context, "DETAILS_TEXT_SIZE");
	}
	
	private void initiate(View view, int position) {
		// Each tag joins a view name and the position, so page 3's title gets "tvPagerTitle3". The
		// handlers search the whole ViewPager for these, so the tags must be distinct across live
		// pages.
		duaFojilot.setTag("duaFojilot" + position);
		duaFojilotName.setTag("duaFojilotName" + position);
		tvPagerTitle.setTag("tvPagerTitle" + position);
		tvPagerDua.setTag("tvPagerDua" + position);
		tvPagerTrans.setTag("tvPagerTrans" + position);
		tvPagerMeaning.setTag("tvPagerMeaning" + position);
		tvPagerSource.setTag("tvPagerSource" + position);
		imgPlay.setTag("imgPlay" + position);
		
		// Sizes come from storage, not the static fields; because every step is persisted, newly
		// built pages get the latest values.
		tvPagerTitle.setTextSize(Utils.getTitleTextSizeFloat(context, "TITLE_TEXT_SIZE"));
		tvPagerDua.setTextSize(Utils.getDuaTextSizeFloat(context, "DUA_TEXT_SIZE"));
		tvPagerTrans.setTextSize(Utils.getTransTextSizeFloat(context, "TRANS_TEXT_SIZE"));
		tvPagerMeaning.setTextSize(Utils.getMeaningTextSizeFloat(context, "MEANING_TEXT_SIZE"));
		tvPagerSource.setTextSize(Utils.getSourceTextSizeFloat(context, "SOURCE_TEXT_SIZE"));
		duaFojilotName.setTextSize(Utils.getDetailsNameTextSizeFloat(context, "DETAILS_NAME_TEXT_SIZE"));
		duaFojilot.setTextSize(Utils.getDetailsTextSizeFloat(context, "DETAILS_TEXT_SIZE"));
		
		// These fields end up pointing at the latest page's views, so the listeners below capture
		// position and look up views at click time.
		imgPlus = view.findViewById(R.id.imgPlus);
		imgMinus = view.findViewById(R.id.imgMinus);
		imgShare = view.findViewById(R.id.imgShare);
		scView = view.findViewById(R.id.scView);
		relDua = view.findViewById(R.id.relDua);
		
		imgPlus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                // The lookup is by tag because the text view fields may belong to another page by
                // the time of the click.
                TextView duaFojilot = ViewPagerFragment.viewPager.findViewWithTag("duaFojilot" + position);
                TextView duaFojilotName = ViewPagerFragment.viewPager.findViewWithTag("duaFojilotName" + position);
                TextView tvPagerTitle = ViewPagerFragment.viewPager.findViewWithTag("tvPagerTitle" + position);
                TextView tvPagerDua = ViewPagerFragment.viewPager.findViewWithTag("tvPagerDua" + position);
                TextView tvPagerTrans = ViewPagerFragment.viewPager.findViewWithTag("tvPagerTrans" + position);
                TextView tvPagerMeaning = ViewPagerFragment.viewPager.findViewWithTag("tvPagerMeaning" + position);
                TextView tvPagerSource = ViewPagerFragment.viewPager.findViewWithTag("tvPagerSource" + position);

				// The limit is checked against the stored meaning size only. Growth is allowed
				// below 30, so a stored 29 becomes 30 and the next click is refused.
				float size = Utils.getMeaningTextSizeFloat(context, "MEANING_TEXT_SIZE");
				if (size < 30) {
					title_text_size += 1.0f;
					// Both newer-API branches add 1; only below API 17 does the dua grow by 2. For
					// example, meaning goes 14 to 15 while dua goes 14 to 16.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
						dua_text_size += 1.0f;
					}
					else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
						dua_text_size += 1.0f;
					}
					else dua_text_size += 2.0f;
					transliteration_text_size += 1.0f;
					meaning_text_size += 1.0f;
					source_text_size += 1.0f;
					details_name_text_size += 1.0f;
					details_text_size += 1.0f;
					
					// Only the clicked page's views are resized now; other pages get the new sizes
					// when they are next built.
					tvPagerTitle.setTextSize(title_text_size);
					tvPagerDua.setTextSize(dua_text_size);
					tvPagerTrans.setTextSize(transliteration_text_size);
					tvPagerMeaning.setTextSize(meaning_text_size);
					tvPagerSource.setTextSize(source_text_size);
					duaFojilot.setTextSize(details_text_size);
					duaFojilotName.setTextSize(details_name_text_size);

                    // Persisting keeps storage in step with the statics; the next size check and
                    // newly built pages read these values.
                    Utils.putFloat(context, "TITLE_TEXT_SIZE", title_text_size);
                    Utils.putFloat(context, "DUA_TEXT_SIZE", dua_text_size);
                    Utils.putFloat(context, "TRANS_TEXT_SIZE", transliteration_text_size);
                    Utils.putFloat(context, "MEANING_TEXT_SIZE", meaning_text_size);
                    Utils.putFloat(context, "SOURCE_TEXT_SIZE", source_text_size);
                    Utils.putFloat(context, "DETAILS_NAME_TEXT_SIZE", details_name_text_size);
                    Utils.putFloat(context, "DETAILS_TEXT_SIZE", details_text_size);
					
				} else {
					// Limit reached: no size changes, and a short message is shown instead.
					Toast.makeText(context, "", Toast.LENGTH_SHORT).cancel();
					Toast.makeText(context, "\u09ab\u09a8\u09cd\u099f \u09b8\u09ac\u099a\u09c7\u09df\u09c7 \u09ac\u09dc \u09b8\u09be\u0987\u099c\u09c7 \u0986\u099b\u09c7\u0964", Toast.LENGTH_SHORT).show();
				}
			}
		});

		imgMinus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                TextView duaFojilot = ViewPagerFragment.viewPager.findViewWithTag("duaFojilot" + position);
                TextView duaFojilotName = ViewPagerFragment.viewPager.findViewWithTag("duaFojilotName" + position);
                TextView tvPagerTitle = ViewPagerFragment.viewPager.findViewWithTag("tvPagerTitle" + position);
                TextView tvPagerDua = ViewPagerFragment.viewPager.findViewWithTag("tvPagerDua" + position);
                TextView tvPagerTrans = ViewPagerFragment.viewPager.findViewWithTag("tvPagerTrans" + position);
                TextView tvPagerMeaning = ViewPagerFragment.viewPager.findViewWithTag("tvPagerMeaning" + position);
                TextView tvPagerSource = ViewPagerFragment.viewPager.findViewWithTag("tvPagerSource" + position);

				float size = Utils.getMeaningTextSizeFloat(context, "MEANING_TEXT_SIZE");
				// With minTextSize 10, a stored 11 shrinks to 10 and the next click is refused.
				if (size > minTextSize) {
					title_text_size -= 1.0f;
					// Mirrors the plus handler: 1 step on newer APIs, 2 below API 17 for the dua
					// text.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
						dua_text_size -= 1.0f;
					}
					else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
						dua_text_size -= 1.0f;
					}
					else dua_text_size -= 2.0f;
					transliteration_text_size -= 1.0f;
					meaning_text_size -= 1.0f;
					source_text_size -= 1.0f;
					details_name_text_size -= 1.0f;
					details_text_size -= 1.0f;
					
					tvPagerTitle.setTextSize(title_text_size);
					tvPagerDua.setTextSize(dua_text_size);
					tvPagerTrans.setTextSize(transliteration_text_size);
					tvPagerMeaning.setTextSize(meaning_text_size);
					tvPagerSource.setTextSize(source_text_size);
					duaFojilot.setTextSize(details_text_size);
					duaFojilotName.setTextSize(details_name_text_size);

                    Utils.putFloat(context, "TITLE_TEXT_SIZE", title_text_size);
                    Utils.putFloat(context, "DUA_TEXT_SIZE", dua_text_size);
                    Utils.putFloat(context, "TRANS_TEXT_SIZE", transliteration_text_size);
                    Utils.putFloat(context, "MEANING_TEXT_SIZE", meaning_text_size);
                    Utils.putFloat(context, "SOURCE_TEXT_SIZE", source_text_size);
                    Utils.putFloat(context, "DETAILS_NAME_TEXT_SIZE", details_name_text_size);
                    Utils.putFloat(context, "DETAILS_TEXT_SIZE", details_text_size);

				} else {
					// Limit reached: no size changes, and a short message is shown instead.
					Toast.makeText(context, "", Toast.LENGTH_SHORT).cancel();
					Toast.makeText(context, "\u09ab\u09a8\u09cd\u099f \u09b8\u09ac\u099a\u09c7\u09df\u09c7 \u099b\u09cb\u099f \u09b8\u09be\u0987\u099c\u09c7 \u0986\u099b\u09c7\u0964", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		imgShare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A new dialog is built on each click. The context must be an Activity because of
				// the casts below, or a ClassCastException is thrown.
				final Dialog dialog = new Dialog(context);
				dialog.setContentView(R.layout.dialog_others);
				dialog.setTitle("\u0995\u09aa\u09bf \u09aa\u09c7\u09b8\u09cd\u099f \u0985\u09aa\u09b6\u09a8");
				
				TextView txtFB = dialog.findViewById(R.id.txtFacebook);
				TextView txtOK = dialog.findViewById(R.id.txtOK);
				
				Utils.setMyBanglaText((Activity)context, txtFB, txtFB.getText().toString());
				Utils.setMyBanglaText((Activity)context, txtOK, txtOK.getText().toString());
				
				txtOK.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Must run first: it fills the text field that the clipboard and share
						// intent read next.
						getCurrentPageText(context, position);
						
						ClipboardManager clipboard = (ClipboardManager) context.getSystemService
								(Context.CLIPBOARD_SERVICE);
						
						// The same text is copied to the clipboard and also offered through the
						// share chooser.
						ClipData clip = ClipData.newPlainText("article", text);
					    clipboard.setPrimaryClip(clip);
					    
					    
					    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
						shareIntent.setType("text/plain");
						shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject Here");
						shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);

						context.startActivity(android.content.Intent.createChooser(shareIntent, "Share using"));
						// The dialog closes only after the chooser has been started.
						dialog.dismiss();

					}
				});
				
				dialog.show();
			}
		});
	}
	
	/**
	 * Builds the share text from the displayed views, so it carries any formatting or character
	 * swaps applied above. Each non-empty section is appended after a blank line with its label,
	 * and the text ends with a store link built from the package name. For example, a page with
	 * only a title and meaning gives title, blank line, meaning label and meaning, blank line,
	 * link.
	 */
	private void getCurrentPageText(Context context, int position) {
        TextView duaFojilot = ViewPagerFragment.viewPager.findViewWithTag("duaFojilot" + position);
        TextView duaFojilotName = ViewPagerFragment.viewPager.findViewWithTag("duaFojilotName" + position);
        TextView tvPagerTitle = ViewPagerFragment.viewPager.findViewWithTag("tvPagerTitle" + position);
        TextView tvPagerDua = ViewPagerFragment.viewPager.findViewWithTag("tvPagerDua" + position);
        TextView tvPagerTrans = ViewPagerFragment.viewPager.findViewWithTag("tvPagerTrans" + position);
        TextView tvPagerMeaning = ViewPagerFragment.viewPager.findViewWithTag("tvPagerMeaning" + position);
        TextView tvPagerSource = ViewPagerFragment.viewPager.findViewWithTag("tvPagerSource" + position);

		String link = "https://play.google.com/store/apps/details?id=";
		// Assigning rather than appending resets text from any earlier share.
		text = tvPagerTitle.getText().toString();
		if (!TextUtils.isEmpty(tvPagerDua.getText().toString())) text += "\n\n" + tvPagerDua.getText().toString().trim();
		if (!TextUtils.isEmpty(tvPagerTrans.getText().toString())) text += "\n\n" + context.getResources().getString(R.string.transliteration_send) + " " + tvPagerTrans.getText().toString().trim();
		if (!TextUtils.isEmpty(tvPagerMeaning.getText().toString())) text += "\n\n" + context.getResources().getString(R.string.meaning_send) + " " + tvPagerMeaning.getText().toString().trim();
		if (!TextUtils.isEmpty(tvPagerSource.getText().toString())) text += "\n\n" + context.getResources().getString(R.string.source_send) + " " + tvPagerSource.getText().toString().trim();
		// The details label is followed by a line break instead of the space the other labels use.
		if (!TextUtils.isEmpty(duaFojilot.getText().toString())) text += "\n\n" + context.getResources().getString(R.string.details_send) + " \n" + duaFojilot.getText().toString().trim();
		text += "\n\n" + link + context.getPackageName();
		
	}

	@Override
	public Parcelable saveState() {
		return null;
	}
}
