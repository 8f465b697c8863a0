package image.detect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;

public class MatrixCornerFinderTest {

    @Test
    public void findsTheCornersOfASquareAroundTheCentre() throws NotFoundException {
        BitMatrix image = new BitMatrix(100, 80);
        image.setRegion(30, 20, 40, 40);
        ResultPoint[] corners = new MatrixCornerFinder(image).findCorners();
        // topLeft, bottomLeft, topRight, bottomRight of x 30..69, y 20..59, each one pixel inward.
        assertEquals(new ResultPoint(31, 21), corners[0]);
        assertEquals(new ResultPoint(31, 58), corners[1]);
        assertEquals(new ResultPoint(68, 21), corners[2]);
        assertEquals(new ResultPoint(68, 58), corners[3]);
    }

    @Test
    public void aRegionReachingTheBorderIsNotFound() {
        BitMatrix bottom = new BitMatrix(100, 80);
        // This region covers y 30..79 and so reaches the last row of the 80-row image.
        bottom.setRegion(30, 30, 40, 50);
        assertThrows(NotFoundException.class, () -> new MatrixCornerFinder(bottom).findCorners());
        BitMatrix top = new BitMatrix(100, 80);
        // This region covers y 0..49 and so touches the first row.
        top.setRegion(30, 0, 40, 50);
        assertThrows(NotFoundException.class, () -> new MatrixCornerFinder(top).findCorners());
    }
}
