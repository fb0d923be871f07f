package com.baidu.mapframework.common.mapview.action;

/**
 * The action of the button that clears all layers; SimpleMapLayout holds a field of this type and creates none.
 */
public class LayerClearAction {
}
