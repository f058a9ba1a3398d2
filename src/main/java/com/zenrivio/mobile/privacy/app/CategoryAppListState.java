/*
 * Holder for a total and a count tied to one category list.
 */
package com.zenrivio.mobile.privacy.app;

class CategoryAppListState {
    final CategoryAppList list;
    int total;
    int count;

    CategoryAppListState(CategoryAppList list) {
        this.list = list;
    }
}
