/*
 * Lays out a route search screen with four card slots: the top and bottom slots of the two-part
 * base, plus a "screen" slot and a "map" slot, each in its own frame of the layout. The bottom
 * slot sits inside a RouteSceneScrollView, which passes its touch, scroll and status events on to
 * the bound scene when that scene is a RouteSearchBaseScene. onCreate must run before onShow and
 * the animation methods, since they read the frames it finds. Heights reported by the top and
 * bottom cards set the slide distances for the show, hide and map animations, and also the scroll
 * view's resting height.
 */
package com.baidu.mapframework.common.template;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.common.util.ScreenUtils;
import com.baidu.baidumaps.route.apollo.card.RouteSearchCard;
import com.baidu.baidumaps.route.scene.RouteSearchBaseScene;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.card.RouteBottomBaseCard;
import com.baidu.mapframework.scenefw.Card;
import com.baidu.mapframework.widget.PageScrollStatus;
import com.baidu.mapframework.widget.RouteSceneScrollView;

import java.util.HashSet;

public class RouteSearchTemplate extends TwoSegmentTemplate {

  private FrameLayout screenFrame;
  private FrameLayout mapFrame;
  public static final String MAP = "map";
  public static final String SCREEN = "screen";
  private FrameLayout topFrame;
  /**
   * Bottom cards are placed in this view's content layout rather than in the view itself, so
   * scrolling moves the card.
   */
  private RouteSceneScrollView bottomFrame;
  /**
   * Runs from the base constructor before this class's fields are set, so it may use only the
   * constants. The two added kinds get their own scene-to-card maps there.
   */
  @Override
  protected HashSet<String> generateCardKind() {
    HashSet<String> cardKind = super.generateCardKind();
    cardKind.add(SCREEN);
    cardKind.add(MAP);
    return cardKind;
  }

  @Override
  public int getLayoutId() {
    return R.layout.scene_route_search_template;
  }

  /**
   * Does not call the base onCreate, so the base frame lookups are skipped. Every container comes
   * from the four frames found here, through the overrides of getTopContainer, getBottomContainer
   * and getCardContainer.
   */
  @Override
  public void onCreate() {
    mapFrame = (FrameLayout) getViewGroup().findViewById(R.id.map_content);
    screenFrame = (FrameLayout) getViewGroup().findViewById(R.id.screen_content);
    topFrame = (FrameLayout) getViewGroup().findViewById(R.id.top_content);
    bottomFrame = (RouteSceneScrollView) getViewGroup().findViewById(R.id.bottom_content);
    // Touch events are only forwarded to the scene; the template itself does nothing with them.
    bottomFrame.setOnScrollViewTouchListener(new RouteSceneScrollView.OnScrollViewTouchListener() {
      @Override
      public void onScrollViewTouchDown() {
        if(getCurrentScene() != null && getCurrentScene() instanceof RouteSearchBaseScene){
          ((RouteSearchBaseScene)getCurrentScene()).onScrollViewTouchDown();
        }
      }

      @Override
      public void onScrollViewTouchUp() {
        if(getCurrentScene() != null && getCurrentScene() instanceof RouteSearchBaseScene){
          ((RouteSearchBaseScene)getCurrentScene()).onScrollViewTouchUp();
        }
      }
    });
    bottomFrame.setScrollChangeListener(new RouteSceneScrollView.OnScrollChangeListener() {

      @Override
      public void onScroll(int deltaY) {
        // For a bottom card that can go full screen, isFirstAnim records whether the top container
        // has been slid away, so each threshold crossing starts only one animation. For example, a
        // delta of 5 hides the top once, further deltas of 5 do nothing, and a later delta of 2
        // brings it back.
        if(getBottomCard()!=null && getBottomCard().needFullScreen()){
          if(deltaY >= 3 && !isFirstAnim){
            isFirstAnim = true;
            // Animates the absolute Y from 0 to minus the measured height, which moves the top
            // frame just off its own top edge over 200 ms.
            ObjectAnimator translationUp = ObjectAnimator.ofFloat(getTopContainer(), View.Y, 0, -getTopContainer().getMeasuredHeight());
            translationUp.setInterpolator(new AccelerateInterpolator());
            translationUp.setDuration(200).start();
          }else if(deltaY < 3 && isFirstAnim){
            isFirstAnim = false;
            ObjectAnimator translationDown = ObjectAnimator.ofFloat(getTopContainer(), View.Y, -getTopContainer().getMeasuredHeight(), 0);
            translationDown.setInterpolator(new AccelerateInterpolator());
            translationDown.setDuration(200).start();
          }
        }
        // The scene receives every scroll delta, whether or not the top container moved.
        if(getCurrentScene() != null && getCurrentScene()
            instanceof RouteSearchBaseScene){
          ((RouteSearchBaseScene)getCurrentScene()).onScroll(deltaY);
        }
      }

      @Override
      public void onStatusChanged(PageScrollStatus oldSt, PageScrollStatus newSt) {
        if(getCurrentScene() != null && getCurrentScene()
            instanceof RouteSearchBaseScene){
          ((RouteSearchBaseScene)getCurrentScene()).onStatusChanged(oldSt,newSt);
        }
      }
    });
  }

  public void setScreenCard(Class<? extends Card> cardType){
    setCard(SCREEN, cardType);
  }

  public Card getScreenCard(){
    return getCard(SCREEN);
  }

  public void setMapCard(Class<? extends Card> cardType){
    setCard(MAP, cardType);
  }

  public Card getMapCard(){
    return getCard(MAP);
  }

  /**
   * The cast requires every bottom card set on this template to be a RouteBottomBaseCard; with any
   * other Card type, calls here throw ClassCastException.
   */
  @Override
  public RouteBottomBaseCard getBottomCard() {
    return (RouteBottomBaseCard)super.getBottomCard();
  }

  /**
   * The blank area above the bottom card is the screen height minus the card's bottom height; for
   * example, 1920 minus 600 leaves 1320. With no bottom card the blank stays the full height, and
   * setBlankHeight and the page-scroll flag are left untouched.
   */
  @Override
  public void onShow() {
    int blankH =  ScreenUtils.getViewScreenHeight(
        TaskManagerFactory.getTaskManager().getContainerActivity());
    if(getBottomCard()!=null){
      blankH = blankH - getBottomCard().getCardBottomHeight();
    bottomFrame.setBlankHeight(blankH);
    bottomFrame.setEnablePageScrollStatus(getBottomCard().needFullScreen());
    }
    bottomFrame.setScrollAvailable(true);
    bottomFrame.setStatusHeight(blankH, 0);
    // Resets to BOTTOM without animation, and only then lets super.onShow attach the cards through
    // addCards.
    bottomFrame.updateStatus(PageScrollStatus.BOTTOM, false);
    super.onShow();
  }
  private boolean isNewShow = false;
  /**
   * Replaces the base no-op with a flag that createShowAnim reads; the base onNewShow is not
   * called.
   */
  @Override
  public void onNewShow() {
    isNewShow = true;
  }

  private boolean isFirstAnim = false;

  @Override
  public AnimatorSet createShowAnim() {
  	// After onNewShow, the next show animation is skipped once: null is returned and the flag
  	// cleared, so the following show animates normally.
  	if (!isNewShow) {
  	  AnimatorSet animatorSet = super.createShowAnim();
  	  // Without a bottom card, the screen slot slides in from one screen height below to 0,
  	  // together with the base top and bottom slides.
  	  if (getBottomCard() == null) {
  			int screenH = ScreenUtils.getViewScreenHeight(bottomFrame.getContext());
  			ObjectAnimator screenShow = ObjectAnimator.ofFloat(getScreenContainer(),
  			    View.TRANSLATION_Y, screenH, 0);
  			screenShow.setDuration(250);
  			screenShow.setInterpolator(new AccelerateInterpolator());
  			animatorSet.playTogether(screenShow);	
  	  }
      return animatorSet;
  	} else {
  		isNewShow = false;
  		return null;
  	}
  }

  @Override
  public AnimatorSet createHideAnim() {
    AnimatorSet animatorSet = super.createHideAnim();
    // Mirrors the show case: without a bottom card, the screen slot slides down by one screen
    // height.
    if (getBottomCard() == null) {
			int screenH = ScreenUtils.getViewScreenHeight(bottomFrame.getContext());
			ObjectAnimator screenHide = ObjectAnimator.ofFloat(getScreenContainer(),
			    View.TRANSLATION_Y, 0, screenH);
			screenHide.setDuration(250);
			screenHide.setInterpolator(new AccelerateInterpolator());
			animatorSet.playTogether(screenHide);	
		}
    return animatorSet;
  }

  @Override
  public void onHide() {
    super.onHide();
    // Full-screen bottom cards keep their scroll status across a hide; other cards are put back to
    // BOTTOM, so the next show starts collapsed.
    if(getBottomCard()!=null && !getBottomCard().needFullScreen()){
      bottomFrame.updateStatus(PageScrollStatus.BOTTOM, false);
    }
  }

  @Override
  protected int getTopHeight() {
    // Only a RouteSearchCard reports a top height; any other or absent top card yields 0, so the
    // slide animations then leave the top frame in place.
    if(getTopCard() != null && getTopCard() instanceof RouteSearchCard){
      return ((RouteSearchCard)getTopCard()).getCardTopHeight();
    }
    return 0;
  }

  @Override
  protected int getBottomHeight() {
    if(getBottomCard()!=null){
      return getBottomCard().getCardBottomHeight();
    }
    return 0;
  }

  @Override
  protected ViewGroup getCardContainer(String cardKind) {
	  // Top and bottom keep the base mapping, while screen and map replace it; any other kind
	  // stays null from the base.
	  ViewGroup target = super.getCardContainer(cardKind);
	  if (SCREEN.equals(cardKind)) {
		  target = getScreenContainer();
	  } else if (MAP.equals(cardKind)) {
		  target = getMapContainer();
	  }
    return target;
  }
  protected ViewGroup getScreenContainer() {
    return screenFrame;
  }
  protected ViewGroup getMapContainer() {
    return mapFrame;
  }

  /**
   * These three methods check for a null scroll view, so they can be called before onCreate;
   * getStatus returns null in that case.
   */
  public void setScrollAvailable(boolean available){
    if(bottomFrame!=null){
      bottomFrame.setScrollAvailable(available);
    }
  }
  public void updateStatus(PageScrollStatus toStatus, boolean showAnim){
    if(bottomFrame!=null)
      bottomFrame.updateStatus(toStatus, showAnim);
  }

  public PageScrollStatus getStatus(){
    if(bottomFrame!=null)
      return bottomFrame.getStatus();
    return null;
  }

  @Override
  protected ViewGroup getTopContainer() {
    return topFrame;
  }

  /**
   * Returns the scroll view's content layout, so bottom cards are added inside the scrolling area,
   * and the base show and hide animations move that layout.
   */
  @Override
  protected ViewGroup getBottomContainer() {
    return bottomFrame.getContentLayout();
  }

  /**
   * Back is consumed first by a RouteSearchCard top card that handles it, then by collapsing an
   * expanded (TOP) bottom panel to BOTTOM with animation. Otherwise it returns false so the caller
   * handles back.
   */
  public boolean onBackPressed() {
    if(getTopCard()!=null && getTopCard() instanceof  RouteSearchCard && ((RouteSearchCard)getTopCard()).onBackPressed()){
      return true;
    }
    if(bottomFrame!=null && bottomFrame.getStatus() == PageScrollStatus.TOP){
      bottomFrame.updateStatus(PageScrollStatus.BOTTOM, true);
      return true;
    }
    return false;
  }

  /**
   * Slides the top frame up by the top height and the bottom content down by the bottom height
   * over 500 ms, uncovering the map. hideMap plays the same moves in reverse. Both start from
   * fixed offsets, not from wherever the views currently are.
   */
  public void showMap() {
    AnimatorSet animatorSet = new AnimatorSet();
    ObjectAnimator topShow = ObjectAnimator.ofFloat(getTopContainer(),
        View.TRANSLATION_Y, 0, -getTopHeight());
    topShow.setDuration(500);
    topShow.setInterpolator(new AccelerateInterpolator());
    ObjectAnimator bottomShow = ObjectAnimator.ofFloat(
        getBottomContainer(), View.TRANSLATION_Y, 0, getBottomHeight());
    bottomShow.setDuration(500);
    bottomShow.setInterpolator(new AccelerateInterpolator());
    animatorSet.playTogether(topShow, bottomShow);
    animatorSet.start();
  }

  public void hideMap() {
    AnimatorSet animatorSet = new AnimatorSet();
    ObjectAnimator topHide = ObjectAnimator.ofFloat(getTopContainer(),
        View.TRANSLATION_Y, -getTopHeight(), 0);
    topHide.setDuration(500);
    topHide.setInterpolator(new AccelerateInterpolator());
    ObjectAnimator bottomHide = ObjectAnimator.ofFloat(
        getBottomContainer(), View.TRANSLATION_Y, getBottomHeight(), 0);
    bottomHide.setDuration(500);
    bottomHide.setInterpolator(new AccelerateInterpolator());
    animatorSet.playTogether(topHide, bottomHide);
    animatorSet.start();
  }
}
