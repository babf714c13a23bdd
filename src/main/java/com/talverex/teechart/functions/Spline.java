/*
 * Turns a list of control points into a cubic B-spline curve that can be sampled at any parameter
 * t from 0 to 1. addPoint, setPoint and setKnuckle mark the spline unbuilt, and numberOfVertices
 * and value rebuild it when needed. Rebuilding copies the points into a one-based vertex list,
 * repeating each knuckle point three times. It can then solve a tridiagonal system so the curve
 * passes through the points, and finally adds a reflected phantom vertex at each end for value to
 * read.
 */
package com.talverex.teechart.functions;

import com.talverex.teechart.drawing.Point$Double;

/**
 * This class contains coordinates for series. These coordinates represent the
 * different points on the spline.
 */
public class Spline {

    /**
     * Tolerance below which two coordinates count as equal when fillMatrix looks for a knuckle's
     * repeated vertices.
     */
    static final double MINLIMIT = 1E-05;

    private boolean build;
    private boolean interpolate;
    private int capacity;

    private Point$Double[] pointList;
    private Point$Double[] vertexList;

    private int noPoints;
    private int noVertices;

    public boolean getBuild() {
        return build;
    }

    /**
     * Clearing the flag drops the vertex list only if one was built, and always zeroes the vertex
     * count; setting it true only flips the flag and does not rebuild.
     */
    public void setBuild(boolean value) {
        if (!value) {
            if (build)
                vertexList = null;

            noVertices = 0;
        }
        build = value;
    }

    /**
     * Resizes both parallel arrays together, and a capacity of 0 leaves them null. Old contents
     * are copied only when there was a previous capacity, so the first growth from 0 copies
     * nothing.
     */
    private void setCapacity(int newCapacity) {
        if (newCapacity != capacity) {
            int olLength = capacity;

            Point$Double[] oldPointList = pointList;
            boolean[] oldKnuckleList = knuckleList;

            pointList = null;
            knuckleList = null;

            if (newCapacity > 0) {
                pointList = new Point$Double[newCapacity];
                knuckleList = new boolean[newCapacity];

                if (capacity != 0) {
                    // Copy old values.
                    System.arraycopy(oldPointList, 0, pointList, 0, oldPointList.length);
                    System.arraycopy(oldKnuckleList, 0, knuckleList, 0, oldKnuckleList.length);
                }
            }

            capacity = newCapacity;
        }
    }

    private int fragments;

    public int getFragments() {
        return fragments;
    }

    /**
     * Values above 600 are capped, so 1000 is stored as 600.
     */
    public void setFragments(int value) {
        if (fragments != value)
            fragments = Math.min(value, 600);
    }

    private boolean[] knuckleList;
    private double[][] matrix;

    /**
     * True, to compute and draw a smooth line from the series points, similar
     * to a French curve.
     */
    public boolean getInterpolated() {
        return interpolate;
    }

    public void setInterpolated(boolean value) {
        if (value != interpolate) {
            interpolate = value;
            setBuild(false);
        }
    }

    public Point$Double getPoint(int index) {
        return pointList[index];
    }

    public void setPoint(int index, Point$Double point) {
        pointList[index] = point;
        setBuild(false);
    }

    /**
     * The first and last points are never knuckles, whatever their flag says.
     */
    private boolean getKnuckle(int index) {
        return ((index == 0) || (index == noPoints - 1)) ? false : knuckleList[index];
    }

    public void setKnuckle(int index, boolean b) {
        knuckleList[index] = b;
        setBuild(false);
    }

    public int numberOfVertices() {
        if (!build)
            rebuild();

        return noVertices;
    }

    /**
     * Since the points, used as vertices, aren't directly associated to a
     * peculiar function of integer "t", and this function is unknown, the best
     * we can do is try an interpolation based algorithm, even though it produces
     * inexact results.
     */
    private void fillMatrix() {
        // Rows and columns run from 1 to noVertices, matching the vertex list. Interior rows hold
        // 1/6, 2/3, 1/6, the weights value() gives at distances 1, 0 and 1, and the end rows are
        // identity rows so the end vertices stay fixed.
        if ((noVertices > 2) && (noVertices <= 250)) {
            // Fill up matrix.
            for (int i = 2; i < noVertices; i++) {
                matrix[i][i - 1] = 1.0f / 6.0f;
                matrix[i][i] = 2.0f / 3.0f;
                matrix[i][i + 1] = 1.0f / 6.0f;
            }

            matrix[1][1] = 1;
            matrix[noVertices][noVertices] = 1;

            // Three equal vertices in a row are a knuckle's triple, and making their rows identity
            // rows keeps them unchanged, so the curve goes through the knuckle; the extra i++
            // steps past the run.
            for (int i = 3; i < noVertices - 1; i++)
                if ((Math.abs(vertexList[i].x - vertexList[i - 1].x) < MINLIMIT) &&
                        (Math.abs(vertexList[i + 1].x - vertexList[i].x) < MINLIMIT) &&
                        (Math.abs(vertexList[i].y - vertexList[i - 1].y) < MINLIMIT) &&
                        (Math.abs(vertexList[i + 1].y - vertexList[i].y) < MINLIMIT)) {
                    for (int k = i - 1; k <= i + 1; k++) {
                        matrix[k][k - 1] = 0;
                        matrix[k][k] = 1;
                        matrix[k][k + 1] = 0;
                    }
                    i++;
                }
        }
    }

    /**
     * Disregarding the function associated to integer "t", we get a vector of
     * vertexes "vertexList", and a boolean vector "knuckleList" that flags as
     * TRUE the positions corresponding to consecutive points having the same
     * coordinates x-y.
     */
    public void rebuild() {

        if (noPoints > 1) {
            vertexList = null;

            noVertices = 0;

            // Each knuckle counts as three vertices, so four points with a knuckle at index 1 give
            // 1 + 3 + 1 + 1 = 6.
            for (int i = 0; i < noPoints; i++) {
                if (getKnuckle(i))
                    noVertices += 3;
                else
                    noVertices++;
            }

            // Slots 0 and noVertices + 1 hold the phantom vertices and the real ones use
            // 1..noVertices, so the example above needs 8 entries.
            vertexList = new Point$Double[noVertices + 2];

            //this is the destimation index
            int idx = 0;

            //this is the source index (setter index)
            int src_idx = 0;

            while (src_idx < noPoints) {
                Point$Double point = getPoint(src_idx);

                if (getKnuckle(src_idx)) {
                    // Points are copied, so interpolation can overwrite vertex coordinates without
                    // changing pointList.
                    vertexList[idx + 1] = new Point$Double(point.x, point.y);
                    vertexList[idx + 2] = new Point$Double(point.x, point.y);

                    idx += 2;
                }

                vertexList[idx + 1] = new Point$Double(point.x, point.y);
                idx++;

                src_idx++;
            }

            if (interpolate) {
                matrix = new double[noVertices + 1][];

                for (int i = 1; i <= noVertices; i++)
                    matrix[i] = new double[noVertices + 1];

                fillMatrix();
                doInterpolate();
                matrix = null;
            }
        }

        // Must come before phantomPoints, which calls numberOfVertices and would otherwise start
        // another rebuild.
        build = true;
        phantomPoints();
    }

    private void doInterpolate() {
        int i;

        // Gaussian elimination on a tridiagonal matrix: the factor is nonzero only for j = i + 1,
        // so subtracting vertex j - 1 applies the pivot row's right-hand side. Back substitution
        // then needs only the diagonal and the term to its right, and it yields control vertices
        // whose B-spline passes through the original vertices.
        if ((noVertices < 250) && (noVertices > 2)) {
            Point$Double[] newPointList = new Point$Double[noVertices + 2];

            for (i = 1; i <= noVertices; i++) {
                for (int j = i + 1; j <= noVertices; j++) {
                    double sustractFactor = matrix[j][i] / matrix[i][i];

                    for (int k = 1; k <= noVertices; k++)
                        matrix[j][k] = matrix[j][k] - (matrix[i][k] * sustractFactor);

                    vertexList[j].x = (float) (vertexList[j].x - vertexList[j - 1].x * sustractFactor);
                    vertexList[j].y = (float) (vertexList[j].y - sustractFactor * vertexList[j - 1].y);
                }
            }

            newPointList[noVertices] = new Point$Double((float) (vertexList[noVertices].x / matrix[noVertices][noVertices]),
                (float) (vertexList[noVertices].y / matrix[noVertices][noVertices]));

            for (i = noVertices - 1; i > 0; i--) {
                newPointList[i] = new Point$Double((float) ((1 / matrix[i][i]) * (vertexList[i].x - (matrix[i][i + 1] * newPointList[i + 1].x))),
                    (float) ((1 / matrix[i][i]) * (vertexList[i].y - (matrix[i][i + 1] * newPointList[i + 1].y))));
            }

            vertexList = null;
            vertexList = newPointList;
        }
    }

    public void addPoint(double x, double y) {

        // Capacity grows in steps of 25, so the 26th point raises it from 25 to 50.
        if (noPoints == capacity)
            setCapacity(capacity + 25);

        this.setPoint(noPoints, new Point$Double(x, y));
        noPoints++;

        setBuild(false);
    }

    private void clearVertexList() {
        vertexList = null;
    }

    public void clear() {
        if (this.numberOfVertices() > 0)
            clearVertexList();

        noPoints = 0;
        noVertices = 0;

        this.setBuild(false);

        setCapacity(0);

        interpolate = false;

        fragments = 100;
    }

    private void phantomPoints() {
        // Each end vertex is mirrored, v0 = 2*v1 - v2, so v1 = (1,1) and v2 = (2,3) give v0 =
        // (0,-1). At t = 0, value() then returns (v0 + 4*v1 + v2)/6 = v1, so the curve starts
        // exactly at the first vertex, and it ends likewise at the last.
        if (numberOfVertices() > 1) {
            vertexList[0] = new Point$Double(2 * vertexList[1].x - vertexList[2].x,
                    2 * vertexList[1].y - vertexList[2].y);

            vertexList[numberOfVertices() + 1] = new Point$Double(2 * vertexList[numberOfVertices()].x - vertexList[numberOfVertices() - 1].x,
                    2 * vertexList[numberOfVertices()].y - vertexList[numberOfVertices() - 1].y);
        }
    }

    /**
     * Returns the vector (Point) corresponding to the position "t" in the unit
     * interval.
     */
    public Point$Double value(double t) {
        Point$Double tmpPoint = new Point$Double(0, 0);
        double bsf = 0;

        // With fewer than two points the result stays at the origin.
        if (noPoints >= 2) {
            if (!build)
                rebuild();

            // Computes the spline value at every point.
            t = 1 + (t * (numberOfVertices() - 1));

            // The mapped t lies in 1..noVertices. With 6 vertices, t = 0.5 maps to 3.5, so k runs
            // from 2 to 5, and distances 1.5, 0.5, 0.5, 1.5 give weights 1/48, 23/48, 23/48, 1/48,
            // which sum to 1.
            int first = Math.max(0, ((int) t) - 1);
            int last = first + 3;

            if (first > noVertices + 1)
                first = noVertices + 1;

            for (int k = first; k <= last; k++) {
                double bs_argument;

                bs_argument = Math.abs(k - t);

                // A vertex at distance 2 or more gets weight 0 and is not read, so at t = 1 the
                // index noVertices + 2 is never touched.
                if (Math.abs(bs_argument) < 2) {
                    if (Math.abs(bs_argument) < 1)
                        bsf = (2.0 / 3.0) - (bs_argument * bs_argument) + (0.5 * (bs_argument * bs_argument * bs_argument));
                    else
                        bsf = (2 - bs_argument) * (2 - bs_argument) * (2 - bs_argument) / 6;

                    tmpPoint.x += (float) (bsf * vertexList[k].x);
                    tmpPoint.y += (float) (bsf * vertexList[k].y);
                }
            }
        }

        return tmpPoint;
    }
}
