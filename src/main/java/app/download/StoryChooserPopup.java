/*
 * Shows a dropdown popup for choosing between two story sources, the Ins and Fb rows of
 * pop_choose_story. The popup is kept in the static popupWindow field, which other click listeners
 * in this package dismiss. showStoryChooser replaces any popup that is showing and reads
 * story_type from the video_download_info preferences, defaulting to 1. It shows the check icon of
 * the current choice and hides the other. A row's click acts only when the other option was
 * current at open time: it swaps the icons, stores the new type (1 or 2), posts event 10030 with a
 * storyType bundle and dismisses the popup.
 */
package app.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import analytics.Analytics;

import androidx.core.widget.PopupWindowCompat;

import app.ad.Logger;
import app.media.DebugConfig;
import app.story.ui.EventPoster;

import org.greenrobot.eventbus.EventBus;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class StoryChooserPopup {
    /**
     * The field is cleared when its popup is dismissed or replaced. Callers should still check
     * the showing state, not just null.
     */
    public static PopupWindow popupWindow;

    /**
     * Builds and shows a new chooser anchored under view, and does nothing for a null context. It
     * creates and shows a PopupWindow, so it must run on the UI thread.
     */
    public static final void showStoryChooser(final Context context, View view) {
        int storyType;
        if (context != null) {
            // A popup that is still showing is dismissed and the field cleared before a new one is
            // built. A popup that is set but no longer showing is simply overwritten below.
            if (popupWindow != null && popupWindow.isShowing()) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                popupWindow = null;
            }
            // A new popup is created on every call. The field is assigned before listeners are
            // attached, so the later steps here read this same instance.
            popupWindow = new PopupWindow();
            PopupWindow popupWindow2 = popupWindow;
            // The layout is inflated without a parent, so the popup's size comes from the width
            // and height set below.
            popupWindow2.setContentView(LayoutInflater.from(context).inflate(R.layout.pop_choose_story, null, false));
            Analytics.getInstance(context).logEvent("story页社交媒体选择弹窗弹出", "story页社交媒体选择弹窗弹出");
            final PopupWindow popupWindow3 = popupWindow;
            if (popupWindow3 != null) {
                // Each dismissal, whether from a row click or from another listener in the
                // package, logs the close event.
                popupWindow3.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override // android.widget.PopupWindow.OnDismissListener
                    public final void onDismiss() {
                        Analytics.getInstance(context).logEvent("story页社交媒体选择弹窗关闭", "story页社交媒体选择弹窗关闭");
                        // The identity check stops a late dismissal of an older popup from
                        // clearing a newer one already stored in the field.
                        if (StoryChooserPopup.popupWindow == popupWindow3) {
                            StoryChooserPopup.popupWindow = null;
                        }
                    }
                });
            }
            PopupWindow popupWindow4 = popupWindow;
            if (popupWindow4 != null) {
                // -2 is LayoutParams.WRAP_CONTENT, used for both height and width.
                popupWindow4.setHeight(-2);
            }
            PopupWindow popupWindow5 = popupWindow;
            if (popupWindow5 != null) {
                popupWindow5.setWidth(-2);
            }
            try {
                // Mode 0 is Context.MODE_PRIVATE, and story_type defaults to 1 when it has never
                // been written.
                SharedPreferences sharedPref = context.getSharedPreferences("video_download_info", 0);
                storyType = sharedPref.getInt("story_type", 1);
            } catch (Exception e) {
                String msg = e.toString();
                if (DebugConfig.isDebug && msg != null) {
                    Logger.log("Thread.currentThread()");
                }
                storyType = 1;
            }
            // Only the value 1 selects the Ins row, and any other stored value, such as 2, selects
            // the Fb row.
            if (storyType == 1) {
                PopupWindow popupWindow6 = popupWindow;
                if (popupWindow6 != null) {
                    View contentView = popupWindow6.getContentView();
                    if (contentView != null) {
                        ImageView imageView = (ImageView) contentView.findViewById(R.id.ivPopChooseStoryIns);
                        if (imageView != null) {
                            // 0 is View.VISIBLE and 4 is View.INVISIBLE, which hides an icon but
                            // keeps its layout space, so the rows do not shift.
                            imageView.setVisibility(0);
                        }
                    }
                }
                PopupWindow popupWindow7 = popupWindow;
                if (popupWindow7 != null) {
                    View contentView2 = popupWindow7.getContentView();
                    if (contentView2 != null) {
                        ImageView imageView5 = (ImageView) contentView2.findViewById(R.id.ivPopChooseStoryFb);
                        if (imageView5 != null) {
                            imageView5.setVisibility(4);
                        }
                    }
                }
            } else {
                PopupWindow popupWindow8 = popupWindow;
                if (popupWindow8 != null) {
                    View contentView3 = popupWindow8.getContentView();
                    if (contentView3 != null) {
                        ImageView imageView2 = (ImageView) contentView3.findViewById(R.id.ivPopChooseStoryIns);
                        if (imageView2 != null) {
                            imageView2.setVisibility(4);
                        }
                    }
                }
                PopupWindow popupWindow9 = popupWindow;
                if (popupWindow9 != null) {
                    View contentView4 = popupWindow9.getContentView();
                    if (contentView4 != null) {
                        ImageView imageView6 = (ImageView) contentView4.findViewById(R.id.ivPopChooseStoryFb);
                        if (imageView6 != null) {
                            imageView6.setVisibility(0);
                        }
                    }
                }
            }
            PopupWindow popupWindow10 = popupWindow;
            if (popupWindow10 != null) {
                View contentView5 = popupWindow10.getContentView();
                if (contentView5 != null) {
                    RelativeLayout relativeLayout2 = (RelativeLayout) contentView5.findViewById(R.id.rlPopChooseStoryIns);
                    if (relativeLayout2 != null) {
                        // story type at the time the popup was opened
                        final int selectedStoryType = storyType;
                        // Clicking the Ins row when type 1 was current at open does nothing at
                        // all, not even dismissing the popup.
                        relativeLayout2.setOnClickListener(new View.OnClickListener() {
                            @Override // android.view.View.OnClickListener
                            public final void onClick(View it) {
                                if (selectedStoryType != 1) {
                                    Analytics.getInstance(context).logEvent("SETTINGS_CLICK_FOR_INSTAGRAM", "SETTINGS_CLICK_FOR_INSTAGRAM");
                                    Analytics.getInstance(context).logEvent("story页社交媒体选择弹窗点击ins", "story页社交媒体选择弹窗点击ins");
                                    // These lookups read the static field at click time, not the
                                    // captured popup. The field still holds this popup unless
                                    // another chooser has replaced it.
                                    PopupWindow popupWindow11 = StoryChooserPopup.popupWindow;
                                    if (popupWindow11 != null) {
                                        View contentView8 = popupWindow11.getContentView();
                                        if (contentView8 != null) {
                                            ImageView imageView8 = (ImageView) contentView8.findViewById(R.id.ivPopChooseStoryIns);
                                            if (imageView8 != null) {
                                                imageView8.setVisibility(0);
                                            }
                                        }
                                    }
                                    PopupWindow popupWindow12 = StoryChooserPopup.popupWindow;
                                    if (popupWindow12 != null) {
                                        View contentView7 = popupWindow12.getContentView();
                                        if (contentView7 != null) {
                                            ImageView imageView7 = (ImageView) contentView7.findViewById(R.id.ivPopChooseStoryFb);
                                            if (imageView7 != null) {
                                                imageView7.setVisibility(4);
                                            }
                                        }
                                    }
                                    Context context3 = context;
                                    if (context3 != null) {
                                        try {
                                            SharedPreferences sharedPref2 = context3.getSharedPreferences("video_download_info", 0);
                                            SharedPreferences.Editor editor = sharedPref2.edit();
                                            // Stores 1 for Ins. apply writes to disk in the
                                            // background but updates the in-memory preferences at
                                            // once, so the next showStoryChooser already reads 1.
                                            editor.putInt("story_type", 1);
                                            editor.apply();
                                        } catch (Exception e2) {
                                            String msg2 = e2.toString();
                                            if (DebugConfig.isDebug && msg2 != null) {
                                                Logger.log(msg2);
                                            }
                                        }
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("storyType", 1);
                                    // Event 10030 carries the new choice under the storyType key
                                    // for subscribers on the default EventBus. It is posted after
                                    // the preference is saved.
                                    EventPoster.post(10030, bundle, EventBus.getDefault());
                                    PopupWindow popupWindow13 = StoryChooserPopup.popupWindow;
                                    if (popupWindow13 != null) {
                                        // Dismissing runs the dismiss listener, which logs the
                                        // close event and clears the field.
                                        popupWindow13.dismiss();
                                    }
                                }
                            }
                        });
                    }
                }
            }
            PopupWindow popupWindow11 = popupWindow;
            if (popupWindow11 != null) {
                View contentView6 = popupWindow11.getContentView();
                if (contentView6 != null) {
                    RelativeLayout relativeLayout = (RelativeLayout) contentView6.findViewById(R.id.rlPopChooseStoryFb);
                    if (relativeLayout != null) {
                        // story type at the time the popup was opened
                        final int selectedStoryType = storyType;
                        // This mirrors the Ins row: it acts only when type 1 was current at open,
                        // stores 2 and posts 2 in the bundle.
                        relativeLayout.setOnClickListener(new View.OnClickListener() {
                            @Override // android.view.View.OnClickListener
                            public final void onClick(View it) {
                                if (selectedStoryType == 1) {
                                    Analytics.getInstance(context).logEvent("SETTINGS_CLICK_FOR_FACEBOOK", "SETTINGS_CLICK_FOR_FACEBOOK");
                                    Analytics.getInstance(context).logEvent("story页社交媒体选择弹窗点击fb", "story页社交媒体选择弹窗点击fb");
                                    PopupWindow popupWindow12 = StoryChooserPopup.popupWindow;
                                    if (popupWindow12 != null) {
                                        View contentView7 = popupWindow12.getContentView();
                                        if (contentView7 != null) {
                                            ImageView imageView8 = (ImageView) contentView7.findViewById(R.id.ivPopChooseStoryIns);
                                            if (imageView8 != null) {
                                                imageView8.setVisibility(4);
                                            }
                                        }
                                    }
                                    PopupWindow popupWindow13 = StoryChooserPopup.popupWindow;
                                    if (popupWindow13 != null) {
                                        View contentView6 = popupWindow13.getContentView();
                                        if (contentView6 != null) {
                                            ImageView imageView7 = (ImageView) contentView6.findViewById(R.id.ivPopChooseStoryFb);
                                            if (imageView7 != null) {
                                                imageView7.setVisibility(0);
                                            }
                                        }
                                    }
                                    Context context3 = context;
                                    if (context3 != null) {
                                        try {
                                            SharedPreferences sharedPref2 = context3.getSharedPreferences("video_download_info", 0);
                                            SharedPreferences.Editor editor = sharedPref2.edit();
                                            // 2 is the only value written for Fb. On the next
                                            // open, any value other than 1 shows the Fb icon.
                                            editor.putInt("story_type", 2);
                                            editor.apply();
                                        } catch (Exception e2) {
                                            String msg2 = e2.toString();
                                            if (DebugConfig.isDebug && msg2 != null) {
                                                Logger.log(msg2);
                                            }
                                        }
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("storyType", 2);
                                    EventPoster.post(10030, bundle, EventBus.getDefault());
                                    PopupWindow popupWindow14 = StoryChooserPopup.popupWindow;
                                    if (popupWindow14 != null) {
                                        popupWindow14.dismiss();
                                    }
                                }
                            }
                        });
                    }
                }
            }
            PopupWindow popupWindow12 = popupWindow;
            if (popupWindow12 != null) {
                // The popup is shown as a dropdown under the anchor view with zero x and y
                // offsets, and gravity 80 is Gravity.BOTTOM.
                PopupWindowCompat.showAsDropDown(popupWindow12, view, 0, 0, 80);
            }
        }
    }
}
