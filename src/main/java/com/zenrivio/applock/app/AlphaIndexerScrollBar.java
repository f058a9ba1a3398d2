/*
 * Draws a vertical index of '#', the letters A–Z and an ellipsis beside a ListView, and keeps it
 * in step with that list. setListView takes the list's SectionIndexer adapter and registers as its
 * scroll listener. Scrolling sets currentLetter from the first visible row, while touches set it
 * from the touched row and scroll the list to that section. When the view is too short for every
 * row, updateRanges picks one run before and one after the current letter to collapse into single
 * dot rows; onDraw and getVisibleLetterIndex apply the same skip rules, so the three must change
 * together.
 */
package com.zenrivio.applock.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.SectionIndexer;

import java.util.Date;

/**
 * The scroll bar on right side to support quickly jump by the first letter
 * of the list items.
 *
 */
public class AlphaIndexerScrollBar extends View implements AbsListView.OnScrollListener {
    /**
     * Built once in initLetters with 28 entries: index 0 is '#', 1..26 are 'A'..'Z', and 27 is the
     * ellipsis character.
     */
    private char[] indexChars;

    private ListView listView;
    private SectionIndexer sectionIndexer = null;
    /**
     * Row height in pixels; updateRanges replaces it only when every letter fits, and onTouchEvent
     * uses it to turn a touch Y into a row.
     */
    private int itemHeight = 20;
    /**
     * Character code of the selected section, either from the adapter's getSectionForPosition or
     * from indexChars; it is -1 when the list has no row at the first visible position.
     */
    private int currentLetter = 0;
    private int firstVisiblePosition = 0;
    /**
     * Inclusive range of indexes before the current letter drawn as one dot row; a start of -1
     * means nothing is collapsed, and a set start with end -1 hides every letter before the
     * current one.
     */
    private int highlightStart = -1;
    private int highlightEnd = -1;
    /**
     * Same as the highlight range, but for letters after the current one.
     */
    private int focusStart = -1;
    private int focusEnd = -1;
    /**
     * False from touch-down until touch-up, so onScroll does not overwrite the letter being
     * dragged over.
     */
    private boolean followScroll = true;
    private long lastJumpTime = 0;

    public AlphaIndexerScrollBar(Context c, AttributeSet attrs, int defStyle) {
        super(c, attrs, defStyle);
        initLetters();
    }

    public AlphaIndexerScrollBar(Context c, AttributeSet attrs) {
        super(c, attrs);
        initLetters();
    }

    public AlphaIndexerScrollBar(Context c) {
        super(c);
        initLetters();
    }

    private void initLetters() {
        indexChars = new char[28];
        indexChars[0] = '#';
        for (int i = 1; i < indexChars.length - 1; i++) {
            indexChars[i] = (char) (i + 'A' - 1);
        }
        indexChars[indexChars.length - 1] = '\u2026';
    }

    // Maps a visible row of the bar to the index of the letter drawn there.
    int getVisibleLetterIndex(int visibleLetterIndex) {
        // Walks the letters with the same skip rules as onDraw, counting drawn rows from 1, and
        // returns the index whose row number equals the argument. A dot row yields the first index
        // of its range, and a row past the last drawn one yields indexChars.length.
        int i = 0;
        boolean highlightOrFocus = false;
        boolean zoomInRange = false;
        int visibleIndex = 0;
        for (i = 0; i < indexChars.length; i++) {
            if (currentLetter == indexChars[i]) {
                zoomInRange = true;
            } else if (zoomInRange == false) {
                // focus on the highlight
                if (highlightStart != -1) {
                    if (highlightEnd == -1) {
                        continue;
                    }
                    if (i == highlightStart) {
                        highlightOrFocus = true;
                    } else if (highlightOrFocus == true) {
                        if (i <= highlightEnd) {
                            continue;
                        } else {
                            highlightOrFocus = false;
                        }
                    }
                }
            } else {
                // focus on the focusScroll
                if (focusStart != -1) {
                    if (focusEnd == -1) {
                        continue;
                    }
                    if (i == focusStart) {
                        highlightOrFocus = true;
                    } else if (highlightOrFocus == true) {
                        if (i <= focusEnd) {
                            continue;
                        } else {
                            highlightOrFocus = false;
                        }
                    }
                }
            }

            visibleIndex++;

            if (visibleIndex == visibleLetterIndex) {
                break;
            }
        }

        return i;
    }

    void updateRanges() {
        // Before layout the height is 0 and nothing can be computed; onLayout calls this again
        // once the view is sized.
        int height = getHeight();
        if (height == 0) {
            return;
        }

        int maxDisplayEntry = height / itemHeight;
        int currentIndex = 0;

        // All 28 rows fit, so rows are stretched to fill the height and both ranges are dropped;
        // for example, height 700 with itemHeight 20 gives 35 rows, and itemHeight becomes 25.
        if (maxDisplayEntry >= indexChars.length) {
            itemHeight = height / indexChars.length;

            highlightStart = -1;
            highlightEnd = -1;

            focusStart = -1;
            focusEnd = -1;
        } else {
            currentIndex = indexOfCurrentLetter();
            if (currentIndex < 0) {
                // A letter not in indexChars is placed past the last index, so every letter counts
                // as lying before it.
                currentIndex = indexChars.length;
            }

            // Room for at most one row: letters on both sides are hidden, so only the current
            // letter is drawn.
            if (maxDisplayEntry <= 1) {
                highlightStart = 0;
                highlightEnd = -1;

                focusStart = 0;
                focusEnd = -1;
            } else if (maxDisplayEntry <= 2) {
                if (currentIndex == 0) {
                    highlightStart = 0;
                    highlightEnd = -1;

                    focusStart = currentIndex + 1;
                    focusEnd = indexChars.length;
                } else {
                    highlightStart = 0;
                    highlightEnd = currentIndex;

                    focusStart = currentIndex + 1;
                    focusEnd = -1;
                }
            } else {
                // remain is the number of rows that must be saved. If one side has more than three
                // times the letters of the other, that side gives up all of them; otherwise the
                // rows are split in proportion to the letters before the current one.
                int remain = indexChars.length - maxDisplayEntry;
                int highlight = 0;
                int focus = 0;

                int firstNumber = currentIndex;
                int secondNumber = indexChars.length - currentIndex - 1;

                if (firstNumber <= secondNumber * 3) {
                    if (secondNumber > firstNumber * 3) {
                        highlight = 0;
                        focus = remain;
                    } else {
                        highlight = remain * firstNumber / indexChars.length;
                        focus = remain - highlight;
                    }
                } else {
                    highlight = remain;
                }

                if (highlight > 0) {
                    // include # letter
                    highlight++;

                    // Collapsing k+1 letters into one dot saves k rows, hence the increment above,
                    // and the run is centred in the letters before the current one. For example,
                    // height 400 at itemHeight 20 gives 20 rows and remain 8. For 'M' (index 13)
                    // the highlight becomes 8*13/28 = 3, then 4, covering 4..7; the focus becomes
                    // 5, then 6, covering 18..23, which leaves exactly 20 drawn rows.
                    highlightStart = (currentIndex - highlight) / 2;
                    highlightEnd = highlightStart + highlight - 1;

                } else {
                    highlightStart = -1;
                    highlightEnd = -1;
                }

                if (focus > 0) {
                    // include ... letter
                    focus++;

                    // Centred within the letters after the current one, offset past currentIndex.
                    focusStart = currentIndex + 1 + (secondNumber - focus) / 2;
                    focusEnd = focusStart + focus - 1;
                } else {
                    focusStart = -1;
                    focusEnd = -1;
                }
            }
        }
    }

    /**
     * Linear search for currentLetter; returns -1 when it is not one of the index characters.
     */
    int indexOfCurrentLetter() {
        int i = 0;
        for (i = 0; i < indexChars.length; i++) {
            if (currentLetter == indexChars[i]) {
                return i;
            }
        }
        return -1;
    }

    void scrollListToSection() {
        // Get the position for the letter
        int position = sectionIndexer.getPositionForSection(currentLetter);

        // The adapter returns -1 when no row was found, and the list is then left where it is.
        if (position != -1) {
            // Scroll to the position
            listView.setSelection(position);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rows are drawn top to bottom at baseline (row+1)*itemHeight. y counts only drawn rows,
        // so skipped letters leave no gap, and the current letter gets its own colour.
        Paint paint = new Paint();
        paint.setTextSize(20);
        paint.setTextAlign(Paint.Align.CENTER);
        int x = getMeasuredWidth() / 2;
        int i = 0;
        int y = 0;
        boolean zoomIn = false;
        boolean neighbor = false;

        char ch = '·';
        for (i = 0; i < indexChars.length; i++) {
            ch = indexChars[i];
            if (currentLetter == indexChars[i]) {
                paint.setColor(0xFF3AA131);
                zoomIn = true;
            } else {
                if (zoomIn == false) {
                    // focus on the highlight
                    if (highlightStart != -1) {
                        if (highlightEnd == -1) {
                            continue;
                        }
                        if (i == highlightStart) {
                            // The first index of a collapsed range is drawn as a dot in place of
                            // its letter.
                            ch = '·';
                            neighbor = true;
                        } else if (neighbor == true) {
                            if (i <= highlightEnd) {
                                continue;
                            } else {
                                neighbor = false;
                            }
                        }
                    }
                } else {
                    // focus on the focusScroll
                    if (focusStart != -1) {
                        if (focusEnd == -1) {
                            continue;
                        }
                        if (i == focusStart) {
                            ch = '·';
                            neighbor = true;
                        } else if (neighbor == true) {
                            if (i <= focusEnd) {
                                continue;
                            } else {
                                neighbor = false;
                            }
                        }
                    }
                }
                paint.setColor(0xFF555555);
                paint.setFakeBoldText(false);
            }

            String s = String.valueOf(ch);

            canvas.drawText(s, x, itemHeight + y * itemHeight, paint);
            y++;
        }

        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        updateRanges();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        if (followScroll) {
            // Reads the list's own first visible position rather than the callback argument, and
            // recomputes only when that position changes.
            final int first = listView.getFirstVisiblePosition();
            if (firstVisiblePosition != first) {
                firstVisiblePosition = first;
                currentLetter = sectionIndexer.getSectionForPosition(firstVisiblePosition);

                updateRanges();
                invalidate();
            }
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Converts touch Y to a 1-based row, then to a letter index, which is clamped into the
        // array; for example, Y 45 with itemHeight 20 is row 3.
        int chrIndex = getVisibleLetterIndex(((int) event.getY()) / itemHeight + 1);

        if (chrIndex >= indexChars.length) {
            chrIndex = indexChars.length - 1;
        } else if (chrIndex < 0) {
            chrIndex = 0;
        }

        // redraw the control
        if (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_MOVE) {

            if (sectionIndexer == null) {
                sectionIndexer = (SectionIndexer) listView.getAdapter();
            }

            currentLetter = indexChars[chrIndex];
            updateRanges();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                followScroll = false;
            }
            this.invalidate();

            // While dragging, the list jumps at most once every 500 ms; the release below always
            // jumps, so the final letter is not missed.
            long timestamp = (new Date()).getTime();

            if (timestamp - lastJumpTime > 500) {
                scrollListToSection();
                lastJumpTime = timestamp;
            }
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            scrollListToSection();
            followScroll = true;
            this.invalidate();
        }

        return true;
    }

    /**
     * The list must already have an adapter that implements SectionIndexer, because it is cast and
     * queried here.
     */
    public void setListView(ListView _listView) {
        listView = _listView;

        sectionIndexer = (SectionIndexer) listView.getAdapter();
        listView.setOnScrollListener(this);

        firstVisiblePosition = listView.getFirstVisiblePosition();
        currentLetter = sectionIndexer.getSectionForPosition(firstVisiblePosition);

        updateRanges();
    }
}
