/*
 * Lazily created singleton that edits a search history list owned by the caller in place and
 * returns that same list, showing the given view when the list has entries.
 */
package com.braretec.oa.share2;

import android.view.View;

import java.util.LinkedList;

/**
 * SearchHistoryHelper
 */
public class SearchHistoryHelper {
  private static SearchHistoryHelper instance;
  private StringBuffer buffer = new StringBuffer();

  private SearchHistoryHelper() {
  }

  public static SearchHistoryHelper getInstance() {
    if (instance == null) {
      instance = new SearchHistoryHelper();
    }
    return instance;
  }

  /**
   * An index outside the list throws IndexOutOfBoundsException before the visibility changes;
   * removing the last entry sets the view to GONE.
   */
  public LinkedList removeSeachHistory(LinkedList paramLinkedList, int paramInt, View paramView) {
    paramLinkedList.remove(paramInt);
    if (paramLinkedList.size() <= 0) {
      paramView.setVisibility(View.GONE);
    } else {
      paramView.setVisibility(View.VISIBLE);
    }
    return paramLinkedList;
  }

  public LinkedList saveSearchHistory(LinkedList paramLinkedList, String paramString, View paramView) {
    // A new keyword goes to the front, but an existing one is not moved: ["b","a"] plus "a" stays
    // ["b","a"].
    if (!paramLinkedList.contains(paramString)) {
      paramLinkedList.add(0, paramString);
    }
    if (paramLinkedList.size() > 0) {
      paramView.setVisibility(View.VISIBLE);
    } else {
      paramView.setVisibility(View.GONE);
    }
    return paramLinkedList;
  }
}
