/*
 * Finds the four corners of a dark region in a ZXing BitMatrix, starting from a small box around a
 * point, which by default is the image centre. findCorners grows the box one edge at a time until
 * each side has met black and then rests on an all-white line. It then walks diagonals inward from
 * each box corner to find the nearest black pixel. scanRangeForBlack tests one row or column, and
 * findBlackPointOnSegment samples a line. An edge running off the image, or a corner with no black
 * pixel, ends in NotFoundException.
 */
package image.detect;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.detector.MathUtils;

public final class MatrixCornerFinder {

    private static final int INIT_SIZE = 10;

    public final BitMatrix image;
    public final int width;
    public final int height;
    /**
     * Starting box edges, fixed at construction; findCorners copies them, so every call starts
     * from the same box.
     */
    public final int left;
    public final int right;
    public final int top;
    public final int bottom;

    public MatrixCornerFinder(BitMatrix image) throws NotFoundException {
        this(image, INIT_SIZE, image.getWidth() / 2, image.getHeight() / 2);
    }

    /**
     * Example: initSize 10 at (50, 40) on a 100x80 image gives left 45, right 55, top 35 and
     * bottom 45. A box that reaches past the image throws NotFoundException immediately.
     */
    public MatrixCornerFinder(BitMatrix image, int initSize, int x, int y) throws NotFoundException {
        this.image = image;
        this.width = image.getWidth();
        this.height = image.getHeight();

        int halfSize = initSize / 2;
        this.left = x - halfSize;
        this.right = x + halfSize;
        this.top = y - halfSize;
        this.bottom = y + halfSize;

        if (this.top < 0 || this.left < 0 || this.bottom >= this.height || this.right >= this.width) {
            throw NotFoundException.getNotFoundInstance();
        }
    }

    /**
     * With vertical true it reads image.get(i, constant), which is a row at y = constant with x
     * running from start to end inclusive; with false it reads a column at x = constant. It
     * returns true at the first black pixel.
     */
    public boolean scanRangeForBlack(int start, int end, int constant, boolean vertical) {
        if (vertical) {
            for (int i = start; i <= end; i++) {
                if (this.image.get(i, constant)) {
                    return true;
                }
            }
        } else {
            for (int i = start; i <= end; i++) {
                if (this.image.get(constant, i)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Samples dist = round(distance) evenly spaced points from a toward b, not including b, and
     * returns the first black one. For a (0,0) and b (3,0) it checks x = 0, 1 and 2. When a equals
     * b, dist is 0 and it returns null without sampling.
     */
    public ResultPoint findBlackPointOnSegment(float aX, float aY, float bX, float bY) {
        int dist = MathUtils.round(MathUtils.distance(aX, aY, bX, bY));
        float xStep = (bX - aX) / (float) dist;
        float yStep = (bY - aY) / (float) dist;
        for (int i = 0; i < dist; i++) {
            int x = MathUtils.round(aX + i * xStep);
            int y = MathUtils.round(aY + i * yStep);
            if (this.image.get(x, y)) {
                return new ResultPoint(x, y);
            }
        }
        return null;
    }

    public ResultPoint[] findCorners() throws NotFoundException {
        int left = this.left;
        int right = this.right;
        int top = this.top;
        int bottom = this.bottom;

        // expansionFailed records an edge running off the image; expanded records whether any edge
        // moved onto black in this round, and only that repeats the outer loop.
        boolean expansionFailed = false;
        boolean expanded = true;
        // The bumped flags last across rounds: until an edge first meets black it also steps
        // outward over white, and after that it advances only while its line still holds black.
        boolean rightBumped = false;
        boolean bottomBumped = false;
        boolean leftBumped = false;
        boolean topBumped = false;

        while (expanded && !expansionFailed) {
            expanded = false;

            boolean rightBlack = true;
            boolean leftBlack = true;
            while ((rightBlack || !rightBumped) && right < this.width) {
                rightBlack = scanRangeForBlack(top, bottom, right, false);
                if (rightBlack) {
                    right++;
                    expanded = true;
                    rightBumped = true;
                } else if (!rightBumped) {
                    right++;
                }
            }

            // Edges are tried in the order right, bottom, left, top; if one runs off the image,
            // the rest of the round is skipped and the search fails.
            if (right < this.width) {
                boolean bottomBlack = true;
                while ((bottomBlack || !bottomBumped) && bottom < this.height) {
                    bottomBlack = scanRangeForBlack(left, right, bottom, true);
                    if (bottomBlack) {
                        bottom++;
                        expanded = true;
                        bottomBumped = true;
                    } else if (!bottomBumped) {
                        bottom++;
                    }
                }

                if (bottom < this.height) {
                    leftBlack = true;
                    while ((leftBlack || !leftBumped) && left >= 0) {
                        leftBlack = scanRangeForBlack(top, bottom, left, false);
                        if (leftBlack) {
                            left--;
                            expanded = true;
                            leftBumped = true;
                        } else if (!leftBumped) {
                            left--;
                        }
                    }

                    if (left >= 0) {
                        boolean topBlack = true;
                        while ((topBlack || !topBumped) && top >= 0) {
                            topBlack = scanRangeForBlack(left, right, top, true);
                            if (topBlack) {
                                top--;
                                expanded = true;
                                topBumped = true;
                            } else if (!topBumped) {
                                top--;
                            }
                        }

                        if (top < 0) {
                            expansionFailed = true;
                        }
                    } else {
                        expansionFailed = true;
                    }
                } else {
                    expansionFailed = true;
                }
            } else {
                expansionFailed = true;
            }
        }

        if (expansionFailed) {
            throw NotFoundException.getNotFoundInstance();
        }

        int maxSize = right - left;

        ResultPoint bottomLeft = null;
        // Each pass cuts across the box's bottom-left corner with a diagonal from (left, bottom -
        // i) toward (left + i, bottom), growing i until a black pixel is hit or i reaches the box
        // width; the other three corners mirror this.
        for (int i = 1; bottomLeft == null && i < maxSize; i++) {
            bottomLeft = findBlackPointOnSegment(left, bottom - i, left + i, bottom);
        }
        if (bottomLeft == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        ResultPoint topLeft = null;
        for (int i = 1; topLeft == null && i < maxSize; i++) {
            topLeft = findBlackPointOnSegment(left, top + i, left + i, top);
        }
        if (topLeft == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        ResultPoint topRight = null;
        for (int i = 1; topRight == null && i < maxSize; i++) {
            topRight = findBlackPointOnSegment(right, top + i, right - i, top);
        }
        if (topRight == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        ResultPoint bottomRight = null;
        for (int i = 1; bottomRight == null && i < maxSize; i++) {
            bottomRight = findBlackPointOnSegment(right, bottom - i, right - i, bottom);
        }
        if (bottomRight == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        // Shift each corner by one pixel, depending on which half of the image the bottom-right point lies in
        if (bottomRight.getX() < this.width / 2.0F) {
            // Corners are returned in the order topLeft, bottomLeft, topRight, bottomRight. In
            // this branch topLeft moves to (x - 1, y + 1), while the other branch moves it to (x +
            // 1, y + 1).
            return new ResultPoint[]{
                    new ResultPoint(topLeft.getX() - 1.0F, topLeft.getY() + 1.0F),
                    new ResultPoint(bottomLeft.getX() + 1.0F, bottomLeft.getY() + 1.0F),
                    new ResultPoint(topRight.getX() - 1.0F, topRight.getY() - 1.0F),
                    new ResultPoint(bottomRight.getX() + 1.0F, bottomRight.getY() - 1.0F)};
        }
        // Reached when bottomRight.x is at least half the width, for example 60 on a 100-wide
        // image.
        return new ResultPoint[]{
                new ResultPoint(topLeft.getX() + 1.0F, topLeft.getY() + 1.0F),
                new ResultPoint(bottomLeft.getX() + 1.0F, bottomLeft.getY() - 1.0F),
                new ResultPoint(topRight.getX() - 1.0F, topRight.getY() + 1.0F),
                new ResultPoint(bottomRight.getX() - 1.0F, bottomRight.getY() - 1.0F)};
    }
}
