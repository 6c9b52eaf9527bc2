/*
 * Sets up the layout for HomeNewsWebTabFragment and configures its title view by reflection. One
 * constructor sets the fragment's content view, another inflates into a container and keeps the
 * view, and a titleId of 0 skips title setup. initTitleView looks up setters by name on the title
 * view's class and calls them with a title resource, a cleared left image and a share label. A
 * failing lookup or call is printed and the remaining steps are skipped.
 */
package com.pribevan.xsb_news.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

import java.lang.reflect.Method;

public class HomeNewsWebTabFragment_LayoutAnn {
    /**
     * Set only by the constructor that inflates into a container; otherwise it stays null.
     */
    public View view;

    public HomeNewsWebTabFragment_LayoutAnn(HomeNewsWebTabFragment super_f) {
        // A title id of 0 skips title configuration.
        this(super_f, 0);
    }

    public HomeNewsWebTabFragment_LayoutAnn(HomeNewsWebTabFragment super_f, int titleId) {
        int resId = R.layout.news_fragment_news_hometab_web;
        // Falls back to the fragment's own layoutId when the resource id is 0.
        if (resId == 0) {
            resId = super_f.layoutId();
        }
        super_f.setContentView(resId);
        int[] rightImg = null;
        if (titleId != 0) {
            // The title view is found in the fragment after its content view is set; every caller
            // passes no right images and one right text.
            initTitleView(super_f, super_f.findViewById(titleId), null, R.string.news_activity_title, -1, rightImg, new int[]{R.string.news_title_share});
            return;
        }
        initTitleView(super_f, null, null, R.string.news_activity_title, -1, rightImg, new int[]{R.string.news_title_share});
    }

    public HomeNewsWebTabFragment_LayoutAnn(HomeNewsWebTabFragment super_f, int titleId, ViewGroup container) {
        int[] rightImg = null;
        // Inflated without attaching to the container, so the caller must add getView() itself.
        this.view = super_f.getLayoutInflater().inflate(R.layout.news_fragment_news_hometab_web, container, false);
        if (titleId != 0) {
            initTitleView(super_f, view.findViewById(titleId), null, R.string.news_activity_title, -1, rightImg, new int[]{R.string.news_title_share});
            return;
        }
        initTitleView(super_f, null, null, R.string.news_activity_title, -1, rightImg, new int[]{R.string.news_title_share});
    }

    public View getView() {
        return this.view;
    }

    /**
     * titleRes non-zero wins over title. leftImg above 0 sets that image, below 0 calls the setter
     * with 0, and 0 leaves it alone. rightImg and rightText are applied only for arrays of length
     * 1 or 2.
     */
    private void initTitleView(HomeNewsWebTabFragment fragment, View view, String title, int titleRes, int leftImg, int[] rightImg, int[] rightText) {
        if (view != null) {
            // Only views whose class name ends in TitleView are configured; any other view gets
            // nothing, not even setTitleView.
            if (view.getClass().getName().endsWith("TitleView")) {
                fragment.setTitleView(view);
                try {
                    if (titleRes != 0) {
                        // getDeclaredMethod finds only methods declared on the view's own class,
                        // so an inherited setter raises NoSuchMethodException and the catch below
                        // skips the remaining steps.
                        view.getClass().getDeclaredMethod("setTitle", new Class[]{Integer.TYPE}).invoke(view, new Object[]{Integer.valueOf(titleRes)});
                    } else {
                        view.getClass().getDeclaredMethod("setTitle", new Class[]{String.class}).invoke(view, new Object[]{title});
                    }
                    if (leftImg != 0) {
                        if (leftImg > 0) {
                            view.getClass().getDeclaredMethod("setLeftOneImge", new Class[]{Integer.TYPE}).invoke(view, new Object[]{Integer.valueOf(leftImg)});
                        } else if (leftImg < 0) {
                            // A negative value such as the -1 the constructors pass calls the
                            // setter with 0.
                            view.getClass().getDeclaredMethod("setLeftOneImge", new Class[]{Integer.TYPE}).invoke(view, new Object[]{Integer.valueOf(0)});
                        }
                    }
                    // Every constructor passes null here, so image setup is skipped in these
                    // calls.
                    if (rightImg != null) {
                        if (rightImg.length == 1) {
                            view.getClass().getDeclaredMethod("setRightOneImge", new Class[]{Integer.TYPE}).invoke(view, new Object[]{Integer.valueOf(rightImg[0])});
                        } else if (rightImg.length == 2) {
                            view.getClass().getDeclaredMethod("setRightOneImge", new Class[]{Integer.TYPE}).invoke(view, new Object[]{Integer.valueOf(rightImg[0])});
                            view.getClass().getDeclaredMethod("setRightTwoImge", new Class[]{Integer.TYPE}).invoke(view, new Object[]{Integer.valueOf(rightImg[1])});
                        }
                    }
                    if (rightText != null) {
                        // An entry of 0 becomes a null text; any other entry is resolved through
                        // the fragment's string resources.
                        if (rightText.length == 1) {
                            String text;
                            Class viewClass = view.getClass();
                            Class[] paramTypes = new Class[1];
                            paramTypes[0] = String.class;
                            Method rightOneTextMethod = viewClass.getDeclaredMethod("setRightOneText", paramTypes);
                            Object[] args = new Object[1];
                            if (rightText[0] == 0) {
                                text = null;
                            } else {
                                text = fragment.getString(rightText[0]);
                            }
                            args[0] = text;
                            rightOneTextMethod.invoke(view, args);
                            // The method ends after the right text, because it is the last step.
                            return;
                        } else if (rightText.length == 2) {
                            String text;
                            Class viewClass = view.getClass();
                            Class[] paramTypes = new Class[1];
                            paramTypes[0] = String.class;
                            Method rightOneTextMethod = viewClass.getDeclaredMethod("setRightOneText", paramTypes);
                            Object[] args = new Object[1];
                            if (rightText[0] == 0) {
                                text = null;
                            } else {
                                text = fragment.getString(rightText[0]);
                            }
                            args[0] = text;
                            rightOneTextMethod.invoke(view, args);
                            Class viewClass2 = view.getClass();
                            Class[] paramTypes2 = new Class[1];
                            paramTypes2[0] = String.class;
                            Method rightTwoTextMethod = viewClass2.getDeclaredMethod("setRightTwoText", paramTypes2);
                            Object[] args2 = new Object[1];
                            // Same rule for the second text: 0 gives null, otherwise a string
                            // resource.
                            args2[0] = rightText[1] == 0 ? null : fragment.getString(rightText[1]);
                            rightTwoTextMethod.invoke(view, args2);
                            return;
                        } else {
                            return;
                        }
                    }
                } catch (Exception e) {
                    // Exceptions are only printed; setTitleView has already run, so the fragment
                    // keeps a partly configured title view.
                    e.printStackTrace();
                }
            }
        }
    }
}
