/*
 * Search result event holding an untyped result, the keyword searched for, and a search type
 * number.
 */
package com.jalverix.quarolor.im.imservice.event;

public class MegSearchEvent {
    public Object result;
    public int searchType;
    public String keyWord;

    public MegSearchEvent(Object result, String keyWord, int searchType) {
        this.result = result;
        this.searchType = searchType;
        this.keyWord = keyWord;
    }
}
