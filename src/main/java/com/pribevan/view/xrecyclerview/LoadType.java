package com.pribevan.view.xrecyclerview;

/**
 * Why a list page is loaded: the first load, a pull to refresh, or the next page.
 */
public enum LoadType {
    /**
     * Only MORE appends rows and shows error text at the end of the list.
     */
    LOAD, FLASH, MORE
}
