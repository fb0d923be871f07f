/*
 * Manages a scene template whose cards are grouped by kind (top and bottom, plus any a subclass
 * adds). For each kind it keeps one card per bound scene and one weakly held card per class, so
 * scenes asking for the same class share one instance. onBindScene picks the scene that setCard
 * and getCard work on; onShow then attaches that scene's cards to their containers, swapping only
 * those that differ from what is on screen. Subclasses supply the container views, the slide
 * heights and any extra kinds, while the show and hide animations slide the top up and the bottom
 * down.
 */
package com.baidu.mapframework.common.template;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import com.baidu.BaiduMap.R;
import com.baidu.mapframework.scenefw.Card;
import com.baidu.mapframework.scenefw.CardsFactory;
import com.baidu.mapframework.scenefw.Scene;
import com.baidu.mapframework.scenefw.SceneTemplate;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class TwoSegmentTemplate extends SceneTemplate {
  public static final String TOP = "top";
  public static final String BOTTOM = "bottom";
  /**
   * Per kind, maps each scene to its card. Entries are made by setCard and dropped by
   * onUnBindScene.
   */
  private Map<String, Map<Scene, Card>> cardMap = new HashMap<String, Map<Scene, Card>>();
  /**
   * Per kind, maps a card class to a weakly held instance, so that class is created again only
   * after its card has been collected.
   */
  private Map<String, Map<Class, WeakReference<Card>>> classMap = new HashMap<String, Map<Class, WeakReference<Card>>>();
  /**
   * Per kind, the card currently added to its container, kept in step by addCards and setCard.
   */
  private Map<String, Card> showingCard = new HashMap<String, Card>();
  protected final HashSet<String> currentCardKind = new HashSet<String>();
  /**
   * Builds the kind maps during construction, calling the overridable generateCardKind before any
   * subclass fields are initialised.
   */
  public TwoSegmentTemplate() {
    setupCardContainer();
  }
  protected HashSet<String> generateCardKind() {
    HashSet<String> cardKind = new HashSet<String>();
    cardKind.add(TOP);
    cardKind.add(BOTTOM);
    return cardKind;
  }
  private void setupCardContainer(){
    currentCardKind.addAll(generateCardKind());
    for(String cardKind : currentCardKind){
      cardMap.put(cardKind, new HashMap<Scene, Card>());
      classMap.put(cardKind, new HashMap<Class, WeakReference<Card>>());
    }
  }
  private Scene showingScene;
  private Scene currentScene;
  protected final Scene getCurrentScene(){
    return currentScene;
  }
  /**
   * Looks up the card for the bound scene. A kind with no map throws NullPointerException, because
   * cardMap returns null for it.
   */
  protected Card getCard(String cardKind){
    return cardMap.get(cardKind).get(currentScene);
  }
  /**
   * Setting the same class again for a scene does nothing. A different class replaces the scene's
   * card, reusing a cached instance of that class if it is still alive.
   */
  protected void setCard(String cardKind, Class cardType){
    if(!cardMap.get(cardKind).containsKey(currentScene)){
      Card card;
      WeakReference<Card> weakCard = classMap.get(cardKind).get(cardType);
      if(weakCard == null || weakCard.get() == null){
       card = CardsFactory.createCard(cardType);
       classMap.get(cardKind).put(cardType, new WeakReference<Card> (card));
      }else{
        card = weakCard.get();
      }
      cardMap.get(cardKind).put(currentScene, card);
      // A card of a kind the displayed scene had none of is attached at once.
      if(showingScene != null && showingScene == currentScene && showingCard.get(cardKind) == null){
        getCardContainer(cardKind).addView(card);
        showingCard.put(cardKind, card);
      }
    }else{
      Card showCard = cardMap.get(cardKind).get(currentScene);
      if(showCard != null && showCard.getClass() != cardType){
        Card card;
        WeakReference<Card> weakCard = classMap.get(cardKind).get(cardType);
        if(weakCard == null || weakCard.get() == null){
         card = CardsFactory.createCard(cardType);
         classMap.get(cardKind).put(cardType, new WeakReference<Card> (card));
        }else{
          card = weakCard.get();
        }
        cardMap.get(cardKind).put(currentScene, card);
        // The view is swapped only when this scene is on screen and its old card is the one
        // attached.
        if(showingScene == currentScene && showingCard.get(cardKind) == showCard){
          getCardContainer(cardKind).removeView(showingCard.get(cardKind));
          getCardContainer(cardKind).addView(card);
          showingCard.put(cardKind, card);
        }
      }
    }
  }
  public void setTopCard(Class<? extends Card> topCardType){
    setCard(TOP, topCardType);
  }
  public void setBottomCard(Class<? extends Card> bottomCardType){
    setCard(BOTTOM, bottomCardType);
  }
  public Card getTopCard(){
    return getCard(TOP);
  }
  public Card getBottomCard(){
    return getCard(BOTTOM);
  }
  /**
   * Kinds beyond top and bottom return null here, so subclasses that add kinds must override this.
   */
  protected ViewGroup getCardContainer(String cardKind){
    if(TOP.equals(cardKind)){
      return getTopContainer();
    }else if(BOTTOM.equals(cardKind)){
      return getBottomContainer();
    }else{
      return null;
    }
  }

  protected ViewGroup getTopContainer(){
    return topFrame;
  }
  protected ViewGroup getBottomContainer(){
    return bottomFrame;
  }

  /**
   * Slide distances for the default animations; subclasses override them with their cards'
   * heights.
   */
  protected int getTopHeight(){
    return 1000;
  }
  protected int getBottomHeight(){
    return 2000;
  }

  /**
   * The top slides in from minus its height and the bottom from plus its height, both to 0 over
   * 250 ms; createHideAnim plays the reverse.
   */
  @Override
  public AnimatorSet createShowAnim() {
    AnimatorSet animatorSet = new AnimatorSet();
    ObjectAnimator topShow = ObjectAnimator.ofFloat(getTopContainer(),
        View.TRANSLATION_Y, -getTopHeight(), 0);
    topShow.setDuration(250);
    topShow.setInterpolator(new AccelerateInterpolator());
    ObjectAnimator bottomShow = ObjectAnimator.ofFloat(
        getBottomContainer(), View.TRANSLATION_Y, getBottomHeight(), 0);
    bottomShow.setDuration(250);
    bottomShow.setInterpolator(new AccelerateInterpolator());
    animatorSet.playTogether(topShow, bottomShow);
    return animatorSet;
  }

  @Override
  public AnimatorSet createHideAnim() {
    AnimatorSet animatorSet = new AnimatorSet();
    ObjectAnimator topHide = ObjectAnimator.ofFloat(getTopContainer(),
        View.TRANSLATION_Y, 0, -getTopHeight());
    topHide.setDuration(250);
    topHide.setInterpolator(new AccelerateInterpolator());
    ObjectAnimator bottomHide = ObjectAnimator.ofFloat(
        getBottomContainer(), View.TRANSLATION_Y, 0, getBottomHeight());
    bottomHide.setDuration(250);
    bottomHide.setInterpolator(new AccelerateInterpolator());
    animatorSet.playTogether(topHide, bottomHide);
    return animatorSet;
  }

  @Override
  public int getLayoutId() {
    return R.layout.scene_two_segment_template;
  }

  private FrameLayout topFrame;
  private FrameLayout bottomFrame;
  @Override
  public void onCreate() {
    topFrame = (FrameLayout) getViewGroup().findViewById(R.id.frame_top);
    bottomFrame = (FrameLayout) getViewGroup().findViewById(R.id.frame_bottom);
  }

  @Override
  public void onShow() {
    addCards();
  }

  @Override
  public void onNewShow() {

  }

  @Override
  public void onHide() {

  }

  @Override
  public void onDestroy() {

  }
  /**
   * Only records the scene; its cards are attached on the next onShow.
   */
  @Override
  public void onBindScene(Scene scene) {
    currentScene = scene;
  }
  @Override
  public void onUnBindScene(Scene scene) {
    for(String cardKind : currentCardKind){
      cardMap.get(cardKind).remove(scene);
    }
  }
  /**
   * Covers three cases. If nothing is shown yet, every non-null card is attached. If the scene has
   * changed, only kinds whose card instance differs are swapped: for example, going from scene A
   * showing T1 and B1 to scene B with T1 and B2 leaves T1 attached, removes B1 and adds B2. If the
   * scene is the same, nothing is attached again.
   */
  private void addCards(){
    if(showingScene == null){
      for(String cardKind : currentCardKind){
		if (getCard(cardKind) != null) {
		  getCardContainer(cardKind).addView(getCard(cardKind));
		}
      }
    }else if(showingScene != currentScene){
      for(String cardKind : currentCardKind){
        Card card = getCard(cardKind);
        Card showCard = showingCard.get(cardKind);
        if(card != showCard){
          if(showCard != null){
            getCardContainer(cardKind).removeView(showCard);
          }
          if(card != null){
            getCardContainer(cardKind).addView(card);
          }
        }
      }
    }
    // Records what is now on screen, so later setCard and addCards calls compare against it.
    for(String cardKind : currentCardKind){
      showingCard.put(cardKind, getCard(cardKind));
    }
    showingScene = currentScene;
  }
}
