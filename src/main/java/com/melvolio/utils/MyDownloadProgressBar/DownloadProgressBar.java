/*
 * Builds and controls a non-cancelable download dialog with a connecting panel, a downloading
 * panel, a 0-100 progress bar and two text lines. The Builder supplies the context and an optional
 * close listener. show() must run first, because it inflates the dialog and finds every view the
 * update methods use; until then those methods do nothing.
 */
package com.melvolio.utils.MyDownloadProgressBar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvolio.dua.R;
import com.melvolio.utils.NumberProgressBar;

public class DownloadProgressBar {
  private Context context = null;
  private Dialog dialog;
  private String title = null;
  private String message = null;
  private String progress = null;
  private ImageView ivClose;
  private DialogCloseListner closeListner;
  private NumberProgressBar numberProgressBar;
  private LinearLayout layoutConnecting,layoutDownloading;
  private TextView outofMB,outof;

  public DownloadProgressBar(Builder builder){
    this.context = builder.context;
    this.title = builder.title;
    this.message = builder.message;
    this.progress = builder.progress;
    this.closeListner = builder.closeListener;
  }
  public void show() {
    // Each call to show() creates a new Dialog and replaces the field, so cancel and dismiss act
    // only on the latest one.
    dialog = new Dialog(context, R.style.PauseDialog);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.downloading);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // With cancelable set to false, the back key does not close the dialog; only the close icon or
    // cancel/dismiss do.
    dialog.setCancelable(false);
    TextView tvChangeTranslator = dialog.findViewById(R.id.tvChangeTranslator);
    tvChangeTranslator.setText("Downloading...");
    layoutConnecting = dialog.findViewById(R.id.layoutConnecting);
    layoutDownloading = dialog.findViewById(R.id.layoutDownloading);
    TextView tvConnecting = dialog.findViewById(R.id.tvConnecting);

    numberProgressBar = dialog.findViewById(R.id.numberProgressBar);
    numberProgressBar.setProgress(0);
    numberProgressBar.setMax(100);
    // Returning true consumes every touch event on the bar, so the user cannot interact with it.
    numberProgressBar.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return true;
      }
    });

    outofMB = dialog.findViewById(R.id.out_of_mb);
    outofMB.setText("Connecting with server...");
    outof = dialog.findViewById(R.id.outof);
    outof.setText("0/100");

    ivClose = dialog.findViewById(R.id.iv_close);
    // Without a close listener the icon is hidden, and the click handler below would do nothing
    // even if the icon were shown.
    if (closeListner == null)
      ivClose.setVisibility(View.GONE);
    ivClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (closeListner != null) {
          closeListner.close();
          dialog.dismiss();
        }
      }
    });
    dialog.show();
  }

  /**
   * Dialog.cancel() also runs any cancel listener set on the dialog before dismissing it, whereas
   * dismiss() just closes it.
   */
  public void cancel() {
    if (dialog != null)
      dialog.cancel();
  }

  public void dismiss() {
    if (dialog != null)
      dialog.dismiss();
  }

  /**
   * Expects a value from 0 to the maximum of 100 set in show(). Calls made before show() are
   * ignored because the bar is still null.
   */
  public void updateProgress(final int progress) {
    if (numberProgressBar!=null)
      numberProgressBar.setProgress(progress);
  }

  public void setLayoutConnectingVisibility(int visibility) {
    if (layoutConnecting != null)
      layoutConnecting.setVisibility(visibility);
  }

  public void setLayoutDownloadingVisibility(int visibility) {
    if (layoutDownloading != null)
      layoutDownloading.setVisibility(visibility);
  }

  public void setOutOfMbText(String text) {
    if (outofMB != null)
      outofMB.setText(text);
  }

  public void setOutOfText(String text) {
    if (outof != null)
      outof.setText(text);
  }

  /**
   * Collects the dialog settings; each setter returns the same Builder so calls can be chained
   * before build().
   */
  public static class Builder {
    private Context context = null;
    private String title = null;
    private String message = null;
    private String progress = null;
    private DialogCloseListner closeListener = null;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder setTitle(String title) {
      this.title = title;
      return this;
    }

    public Builder setMessage(String message) {
      this.message = message;
      return this;
    }

    public Builder setProgress(String progress) {
      this.progress = progress;
      return this;
    }

    public Builder setCloseListener(DialogCloseListner closeListener) {
      this.closeListener = closeListener;
      return this;
    }

    public DownloadProgressBar build() {
      return new DownloadProgressBar(this);
    }
  }
}
