/*
 * Stack of name/value entries; push ignores null names, and after clear the underlying stack is
 * dropped, so later pushes do nothing, pop returns null and isEmpty reports true.
 */
package com.zenrivio.vsmandroid;

import java.util.Stack;

class PathStack {
    private Stack<StackEntry> items = null;

    public PathStack() {
        items = new Stack<StackEntry>();
    }

    public StackEntry pop() {
        StackEntry ret = null;
        if (items != null) {
            // On a live but empty stack Stack.pop throws EmptyStackException, so callers check
            // isEmpty first.
            ret = items.pop();
        }

        return ret;
    }

    public void push(String name, Double value) {
        if (items != null) {
            if (name != null) {
                StackEntry temp = new StackEntry(name, value);
                items.push(temp);
            }
        }
    }

    public boolean isEmpty() {
        boolean ret = true;
        if (items != null) {
            ret = items.empty();
        }
        return ret;
    }

    public void clear() {
        if (items != null) {
            items.clear();
            items = null;
        }
    }

    @Override
    public void finalize() {
        clear();
    }

}
