/*
 * Simulates turning a page by lifting one corner and folding it over the page, drawn on an Android
 * Canvas. A touch-down fixes which corner is lifted and which two pages take part. Each frame,
 * drawPage copies the drag point into touchPoint and runs calcPoints, which clamps it and derives
 * the fold line, two quadratic Bézier curves along the fold and the points where the flap's edges
 * meet them. The full top page is drawn first, then the flap mirrored across the fold, then the
 * page uncovered beneath it, then the shadows the flap casts. animateScroll runs the same geometry
 * and starts a Scroller from the current point. Frame geometry, the clip paths and rotateDegrees
 * live in fields shared by the drawing helpers, so their call order matters.
 */
package page.curl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Region;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.view.MotionEvent;
import android.widget.Scroller;

/**
 * Each drawing call and animateScroll overwrites the same geometry fields and paths, so an
 * instance holds the state of one gesture at a time and its calls must not interleave.
 */
public class PageCurlAnimation extends PageAnimation {

    /**
     * Set only by calcCorner, and its one caller passes false, so cornerX is always pageWidth
     * here.
     */
    private int cornerX = 0; // the left (if backwards) or right corner of the page to be curled
    private int cornerY = 0; // the top or bottom corner of the page to be curled, depending on where the touch started
    /**
     * calcPoints can move this point (clamping, plus pulling it toward the corner when the fold
     * leaves the page), so after a frame it can differ from dragPoint.
     */
    private PointF touchPoint = new PointF(); // the page curling is simulated by dragging this point, so to set curling state you need to set this point with actual finger coordinates
    private PointF bezierStart = new PointF(); // Bezier's start point
    private PointF bezierControl = new PointF(); // Bezier's control point
    private PointF bezierVertex1 = new PointF(); // Bezier's vertex
    /**
     * intersect returns a new PointF each frame and calcPoints assigns it here, so a reference
     * kept from an earlier frame goes stale.
     */
    private PointF bezierEnd = new PointF(); // Bezier's end point
    /**
     * End of the second curve, on the vertical edge x = cornerX, half the control-to-corner
     * distance beyond bezierControl2.
     */
    private PointF cornerEnd = new PointF();
    private PointF bezierControl2 = new PointF(); // Bezier's control point
    private PointF bezierVertex2 = new PointF(); // Bezier's vertex
    /**
     * Where the flap edge from touchPoint through bezierControl2 meets the line
     * bezierStart–cornerEnd; replaced with a new object each frame, like bezierEnd.
     */
    private PointF cornerStart = new PointF();

    /**
     * Midpoint of touchPoint and the corner; the fold line is the perpendicular bisector of that
     * segment, so it passes through this point.
     */
    private float midX;
    private float midY;

    private float touchDistance; // distance between the touch point and the curled corner
    private float pageDiagonal; // diagonal length in pixels

    /**
     * Only indices 0, 1, 3 and 4 get written each frame; translation comes from the pre/post
     * translates, and the last row stays 0, 0, 1 for an affine matrix.
     */
    private float[] matrixValues = new float[]{0, 0, 0, 0, 0, 0, 0, 0, 1};
    private Matrix pageMatrix;

    private boolean isDiagonal = false; // set when the curled corner is the bottom-left or the top-right one
    private boolean isCurlMode = false; // alternative mode: the back of the page is mirrored and the curl is kept around curlWidth
    private int foldWidth = 30; // width of the shadow on the flip page

    /**
     * Starts at 0 and becomes pageWidth in initPageSize, so the curl-mode clamps assume the page
     * size has been set.
     */
    private float curlWidth = 0; // page width, used as the curl line in curl mode
    private Path clipPagePath, clipFoldPath;

    // drawables for drawing shadows, lighting and colors
    private int[] frontShadowColors;
    private int[] backShadowColors;
    private GradientDrawable leftPageShadow;
    private GradientDrawable rightPageShadow;
    private GradientDrawable leftFoldShadow;
    private GradientDrawable rightFoldShadow;

    private GradientDrawable bottomFoldShadow;
    private GradientDrawable topFoldShadow;

    private GradientDrawable leftBackShadow;
    private GradientDrawable rightBackShadow;

    /**
     * Set in drawPage before the helpers run. drawFlippingPage and drawBackPage rotate their
     * shadow strips by it so the strips lie along the fold.
     */
    private float rotateDegrees;
    /**
     * True for the whole gesture once a touch starts in the middle third or goes backward; cleared
     * only by resetTouch.
     */
    private boolean fixedToBottom;
    /**
     * Boxed so that null marks "no gesture"; onTouchDown fills both and resetTouch clears both.
     */
    private Integer fromPage, toPage;

    PageCurlAnimation(Context context) {
        super(context);
        initDrawables();
        this.clipPagePath = new Path();
        this.clipFoldPath = new Path();
        this.pageMatrix = new Matrix();
    }

    @Override
    protected void animateScroll(Scroller scroller, boolean backwards, boolean anim, PageView.PageSource view) {
        int dx;
        int dy;

        int duration = 500;

        // calcPoints below clamps touchPoint in place, so the scroll starts from the clamped
        // point, not the raw drag point.
        touchPoint.set(dragPoint);
        boolean forward = !backwards;
        // The negated flag lands in calcPoints' backwards parameter.
        calcPoints(forward);
        if (anim) {
            if (isCurlMode) {
                if (backwards) {
                    // Scroller ends at start plus delta, so this dx lands x on pageWidth, and the
                    // forward branch lands it on 0.
                    dx = (int) (pageWidth - touchPoint.x);
                } else {
                    dx = (int) (-touchPoint.x);
                }
                if (cornerY > 0) {
                    // The vertical distance to the edge is doubled, so y ends at 2·pageHeight − y,
                    // past the bottom edge, and the run takes 250 ms instead of 500.
                    dy = (int) (2 * (pageHeight - touchPoint.y));
                    duration = 250;
                } else {
                    dy = (int) (2 * (0.01f - touchPoint.y));
                    duration = 250;
                }
            } else {
                if (backwards) {
                    dx = (int) (pageWidth - touchPoint.x);
                    duration = 250;
                } else {
                    // Sends the point a full page width past the left edge so the flap clears the
                    // view. Example: touch.x 600 with pageWidth 1000 gives dx −1600, ending at x =
                    // −1000.
                    dx = (int) (-touchPoint.x) - pageWidth;
                }
                if (cornerY > 0) {
                    // y heads to the edge of the lifted corner: pageHeight for a bottom corner, 1
                    // for a top one, kept off 0 where clampTouchPoint would nudge it anyway.
                    dy = (int) (pageHeight - touchPoint.y);
                } else {
                    dy = (int) (1 - touchPoint.y);
                }
            }

            scroller.startScroll((int) touchPoint.x, (int) touchPoint.y, dx, dy, duration);
        } else {
            if (isCurlMode) {
                // Without animation, curl mode targets x = 0 when going backward and x = pageWidth
                // going forward, the reverse of the animated branch.
                dx = (backwards ? (int) -touchPoint.x : (int) (pageWidth - touchPoint.x));
                if (cornerY > 0)
                    dy = (int) (2 * (pageHeight - touchPoint.y));
                else dy = (int) (2 * (0.01f - touchPoint.y));
            } else {
                // Fold
                dx = backwards ? -(int) (pageWidth + touchPoint.x) : (int) (pageWidth - touchPoint.x + pageWidth);
                if (cornerY > 0) {
                    dy = (int) (pageHeight - touchPoint.y);
                } else {
                    dy = (int) (1 - touchPoint.y);
                }
            }

            scroller.startScroll((int) touchPoint.x, (int) touchPoint.y, dx, dy, duration);
        }
    }

    @Override
    protected void initPageSize(PageView.PageSource source) {
        super.initPageSize(source);
        // Uses the view size, not the page size; shadow strips are drawn this long so they cover
        // the page at any fold angle.
        this.pageDiagonal = (float) Math.hypot(viewWidth, viewHeight);
        this.curlWidth = pageWidth;
    }

    @Override
    protected void onFlipEnd(boolean forward) {
    }

    @Override
    protected void resetTouch(boolean anim) {
        this.fromPage = null;
        this.toPage = null;
        this.fixedToBottom = false;
    }

    @Override
    protected void initTouchPoint(boolean forward) {
        if (forward) {
            // last 25% of the page
            this.startPoint.x = viewWidth / 4 * 3;
        } else {
            // first 25% of the page
            this.startPoint.x = viewWidth / 4;
        }
        // The start point sits at seven eighths of the view height, with x at three quarters of
        // the width going forward or one quarter going backward.
        startPoint.y = (viewHeight / 8) * 7;
        dragPoint.set(startPoint);
    }

    @Override
    protected void onTouchDown(boolean forward, int fromPage, int toPage, float pageX, float pageY) {
        // A touch in the middle third of the page, or any backward touch, is treated as if it hit
        // the bottom edge. Example: with pageHeight 1500, any y strictly between 500 and 1000 pins
        // to the bottom.
        if ((pageY > pageHeight / (float) 3.0 && pageY < pageHeight / (float) 3.0 * 2) || !forward) {
            fixedToBottom = true;
            pageY = pageHeight;
        }
        this.fromPage = fromPage;
        this.toPage = toPage;
        // Picks the corner from the possibly pinned y; passing false makes the corner always the
        // right-hand one.
        calcCorner(pageY, false);
    }

    @Override
    public void onTouchEvent(MotionEvent e, PageView.PageSource source) {
        if (fixedToBottom) {
            // DOWN keeps its real location. Every later event has y moved to the bottom edge
            // before the base class sees it, so the fold follows only the finger's x. setLocation
            // changes the event object the caller passed in.
            if (e.getAction() != MotionEvent.ACTION_DOWN) {
                e.setLocation(e.getX(), pageHeight);
            }
        }

        super.onTouchEvent(e, source);
    }

    @Override
    protected void drawPage(Canvas canvas, boolean forward, boolean finish, PageView.PageSource source) {
        if (fixedToBottom) {
            // Repeats the pin on the drag point itself, so a point set by a scroll or another path
            // also stays on the bottom edge.
            dragPoint.y = pageHeight;
        }
        touchPoint.set(dragPoint);
        // fromPage and toPage are unboxed here, so onTouchDown must have run since the last
        // resetTouch.
        int topIndex = this.fromPage;
        int bottomIndex = this.toPage;
        if (!finish) {
            topIndex = this.toPage;
            bottomIndex = this.fromPage;
            // When not finishing, the pages swap roles and the touch moves a quarter page left.
            // Example: pageWidth 1000 moves x by 250.
            touchPoint.x = touchPoint.x - (float) (pageWidth / 4);
        }
        boolean isAnimatingRight = !finish;
        // Outside curl mode this flag changes no geometry: isOutOfBounds, clampX and offsetX
        // ignore it then.
        calcPoints(isAnimatingRight);
        // Draw flip page

        clipPagePath.reset();
        // Outlines the whole region taken from the top page: along the first curve, out to
        // touchPoint, back along the second curve, then to the corner. It covers both the flap and
        // the area it uncovers, and the three helpers below all clip against it.
        clipPagePath.moveTo(clampX(bezierStart, isAnimatingRight), bezierStart.y);
        clipPagePath.quadTo(bezierControl.x, bezierControl.y, bezierEnd.x, bezierEnd.y);
        clipPagePath.lineTo(touchPoint.x, touchPoint.y);
        clipPagePath.lineTo(cornerStart.x, cornerStart.y);
        clipPagePath.quadTo(bezierControl2.x, bezierControl2.y, cornerEnd.x, cornerEnd.y);
        clipPagePath.lineTo(cornerX, cornerY);
        clipPagePath.close();

        // Draw page
        drawStaticPage(canvas, topIndex, true, source);
        // Angle of the fold line, which runs from bezierControl on the horizontal edge to
        // bezierControl2 on the vertical edge.
        rotateDegrees = (float) Math.toDegrees(Math.atan2(bezierControl.x - cornerX, bezierControl2.y - cornerY));

        // Must run before drawBackPage, which clips with the clipFoldPath built here;
        // drawFoldShadows then resets that path for its own use.
        drawFlippingPage(canvas, topIndex, isAnimatingRight, source);
        drawBackPage(canvas, bottomIndex, isAnimatingRight, source);

        drawFoldShadows(canvas, isAnimatingRight);
    }

    private final void drawFlippingPage(Canvas canvas, int pageIndex, boolean isAnimatingRight, PageView.PageSource source) {
        // Shadow band width: the smaller of half the gap between the fold start and bezierControl
        // and half the matching gap on the vertical edge. The int cast truncates the midpoint
        // before the difference.
        float dis = Math.min(
                Math.abs(((int) (clampX(bezierStart, isAnimatingRight) + bezierControl.x) / 2) - bezierControl.x),
                Math.abs(((int) (cornerEnd.y + bezierControl2.y) / 2) - bezierControl2.y)
        );

        clipFoldPath.reset();
        // Traces the flap: from the middle of the second curve to the middle of the first (or an
        // offset control point in curl mode once out of bounds), then bezierEnd, touchPoint and
        // cornerStart.
        clipFoldPath.moveTo(bezierVertex2.x,
                bezierVertex2.y);
        if (isOutOfBounds(isAnimatingRight) && isCurlMode) {
            clipFoldPath.lineTo(offsetX(bezierControl, isAnimatingRight), bezierControl.y);
        } else {
            clipFoldPath.lineTo(bezierVertex1.x, bezierVertex1.y);
        }
        clipFoldPath.lineTo(bezierEnd.x, bezierEnd.y);
        clipFoldPath.lineTo(touchPoint.x, touchPoint.y);
        clipFoldPath.lineTo(cornerStart.x, cornerStart.y);
        clipFoldPath.close();


        GradientDrawable foldShadow;
        int left, right;
        if (isDiagonal) {
            left = (int) (clampX(bezierStart, isAnimatingRight) - foldWidth);
            right = (int) (dis + clampX(bezierStart, isAnimatingRight) + 2);
            foldShadow = leftFoldShadow;
        } else {
            left = (int) (clampX(bezierStart, isAnimatingRight) - dis - 2);
            right = (int) (clampX(bezierStart, isAnimatingRight) + foldWidth + 2);
            foldShadow = rightFoldShadow;
        }
        canvas.save();
        canvas.clipPath(clipPagePath);
        // Intersecting the two paths leaves only the flap, so the mirrored page cannot spill
        // outside it.
        canvas.clipPath(clipFoldPath, Region.Op.INTERSECT);

        // c and s form the unit direction of the fold line from bezierControl to bezierControl2;
        // the hypot is their length, used to normalise.
        float flippingPageMatrixRatio = (float) Math.hypot(cornerX - bezierControl.x, bezierControl2.y - cornerY);
        float cos = (cornerX - bezierControl.x) / flippingPageMatrixRatio;
        float sin = (bezierControl2.y - cornerY) / flippingPageMatrixRatio;
        // [1−2s², 2sc; 2sc, 1−2c²] equals [c²−s², 2sc; 2sc, s²−c²] because c²+s² = 1, which is the
        // reflection across a line with direction (c, s).
        matrixValues[0] = 1 - 2 * sin * sin;
        matrixValues[1] = 2 * sin * cos;
        matrixValues[3] = matrixValues[1];
        matrixValues[4] = 1 - 2 * cos * cos;

        pageMatrix.reset();
        pageMatrix.setValues(matrixValues);
        // The reflection matrix mirrors about a line through the origin; shifting bezierControl to
        // the origin and back makes it mirror across the fold line itself.
        pageMatrix.preTranslate(-bezierControl.x, -bezierControl.y);
        pageMatrix.postTranslate(bezierControl.x, bezierControl.y);
        // In curl mode going backward, the mirrored page moves curlWidth along the
        // touch-to-control direction. The quadrant of touchPoint against bezierControl and
        // bezierControl2 picks the signs.
        if(!isAnimatingRight && isCurlMode) {
            float offset = 0;
            float centerDX = Math.abs(touchPoint.x - bezierControl.x), centerDY = Math.abs(touchPoint.y - bezierControl.y);
            float centerHyp = (float) Math.hypot(centerDX, centerDY);
            if(touchPoint.x <= bezierControl.x && touchPoint.y >= bezierControl2.y) {
                offset = -curlWidth;
                pageMatrix.postTranslate(centerDX / centerHyp * offset, centerDY / centerHyp * offset);
            }
            else if (touchPoint.x >= bezierControl.x && touchPoint.y >= bezierControl2.y) {
                offset = curlWidth;
                pageMatrix.postTranslate(centerDX / centerHyp * offset, centerDY / centerHyp * offset);
            }
            else if (touchPoint.x < bezierControl.x && touchPoint.y < bezierControl2.y) {
                offset = -curlWidth;
                pageMatrix.postTranslate(centerDX / centerHyp * offset, centerDY / centerHyp * -offset);
            }
            else if (touchPoint.x > bezierControl.x && touchPoint.y < bezierControl2.y) {
                offset = curlWidth;
                pageMatrix.postTranslate(centerDX / centerHyp * offset, centerDY / centerHyp * -offset);
            }
        }
        int color = source.getPageBackgroundColor();
        // The background fill covers the flap before the content is drawn, so transparent parts of
        // the page content show page colour instead of the page beneath.
        if(!isCurlMode) {
            canvas.drawColor(color);
        }
        canvas.save();
        canvas.concat(pageMatrix);
        if(isCurlMode)
            canvas.scale(-1, 1, centerX, centerY);

        source.drawPageContent(canvas, pageIndex);

        canvas.restore();
        if(!isCurlMode) {
            // page colour with a lowered alpha over the back of the page
            canvas.drawColor(color - 0x56000000);
        }
        // The strip is laid out upright from the fold start and then rotated onto the fold line,
        // pageDiagonal long so it covers the whole fold.
        canvas.rotate(rotateDegrees, clampX(bezierStart, isAnimatingRight), bezierStart.y);
        foldShadow.setBounds(left, (int) bezierStart.y, right, (int) (bezierStart.y + pageDiagonal));
        foldShadow.draw(canvas);

        canvas.restore();
    }

    private final void drawBackPage(Canvas canvas, int pageIndex, boolean backwards, PageView.PageSource source) {
        // Outside curl mode the flag is forced to true, so the page draws unshifted and clampX
        // returns raw x.
        if(!isCurlMode)
            backwards = true;
        GradientDrawable pageShadowDrawable;
        GradientDrawable reversedShadowDrawable;
        float dis;
        if (isOutOfBounds(backwards) && isCurlMode) {
            dis = foldWidth;
            pageShadowDrawable = rightFoldShadow;
            reversedShadowDrawable = leftFoldShadow;
        } else {
            // Outside curl mode the shadow width grows with the lift. Example: touchDistance 400
            // gives a 100 px band next to the fold.
            dis = touchDistance / 4;
            pageShadowDrawable = leftPageShadow;
            reversedShadowDrawable = rightPageShadow;
        }
        int left, right;
        if (isDiagonal) {
            left = (int) (clampX(bezierStart, backwards));
            right = (int) (dis + clampX(bezierStart, backwards));
        } else {
            left = (int) (clampX(bezierStart, backwards) - dis);
            right = (int) clampX(bezierStart, backwards);

            // For a non-diagonal corner the strip sits on the other side of the fold, so the
            // opposite gradient direction is used.
            pageShadowDrawable = reversedShadowDrawable;
        }

        canvas.save();
        canvas.clipPath(clipPagePath);
        canvas.clipPath(clipFoldPath, Region.Op.DIFFERENCE); // clip the flipping page

        if(backwards) {
            // clipPagePath minus the flap is exactly the uncovered area, so the next page shows
            // only where the corner has lifted away.
            source.drawPageContent(canvas, pageIndex);
        } else {
            canvas.save();
            canvas.translate(-curlWidth, 0);
            source.drawPageContent(canvas, pageIndex);
            canvas.restore();
        }

        // Draw page shadow
        canvas.rotate(rotateDegrees, clampX(bezierStart, backwards), bezierStart.y);
        pageShadowDrawable.setBounds(left, (int) bezierStart.y, right, (int) (pageDiagonal + bezierStart.y));
        pageShadowDrawable.draw(canvas);

        canvas.restore();
    }

    private final void drawFoldShadows(Canvas canvas, boolean backwards) {
        double mAngle;
        if (isDiagonal) {
            // The angle of the touch-to-control edge, measured from π/4; the y difference is
            // reversed for a diagonal corner so the offset turns toward the right side.
            mAngle = Math.PI / 4 - Math.atan2(bezierControl.y - touchPoint.y, touchPoint.x - bezierControl.x);
        } else {
            mAngle = Math.PI / 4 - Math.atan2(touchPoint.y - bezierControl.y, touchPoint.x - bezierControl.x);
        }
        // Calculate the shadow's coordinates
        double folderShadowX = Math.cos(mAngle) * 35.35;
        double folderShadowY = Math.sin(mAngle) * 35.35;
        float mPointDragX = (float) (folderShadowX + touchPoint.x);
        float mPointDragY;
        if (isDiagonal) {
            mPointDragY = (float) (folderShadowY + touchPoint.y);
        } else {
            mPointDragY = (float) (touchPoint.y - folderShadowY);
        }

        // Gradient shadow for back
        //Back shadow on horizontal axis (right/left)
        clipFoldPath.reset();
        clipFoldPath.moveTo(mPointDragX, mPointDragY);
        clipFoldPath.lineTo(touchPoint.x, touchPoint.y);
        clipFoldPath.lineTo(bezierControl.x, bezierControl.y);
        clipFoldPath.lineTo(clampX(bezierStart, backwards), bezierStart.y);
        clipFoldPath.close();

        canvas.save();
        canvas.clipPath(clipPagePath, Region.Op.DIFFERENCE); //clip out the original pageshadow
        canvas.clipPath(clipFoldPath, Region.Op.INTERSECT);
        GradientDrawable backShadowDrawableHorizontal;
        int left, right;
        // Narrows as the touch moves right. Example: viewWidth 1000 and touch.x 600 give a 10 px
        // shadow.
        int backShadowWidth = (int) (((viewWidth - touchPoint.x) / viewWidth) * 25f);
        if (isDiagonal) {
            left = (int) (bezierControl.x - 1);
            right = (int) (bezierControl.x) + backShadowWidth;
            backShadowDrawableHorizontal = leftBackShadow;
        } else {
            left = (int) (bezierControl.x - backShadowWidth);
            right = (int) bezierControl.x + 1;
            backShadowDrawableHorizontal = rightBackShadow;
        }

        // Rotates the upright strip onto the edge from touchPoint to bezierControl.
        float mDegree = (float) Math.toDegrees(Math.atan2(touchPoint.x - bezierControl.x, bezierControl.y - touchPoint.y));

        canvas.rotate(mDegree, bezierControl.x, bezierControl.y);
        backShadowDrawableHorizontal.setBounds(left, (int) (bezierControl.y - pageDiagonal), right, (int) bezierControl.y + viewHeight);
        backShadowDrawableHorizontal.draw(canvas);
        canvas.restore();


        //Back shadow on vertical axis (top/bottom)
        clipFoldPath.reset();
        clipFoldPath.moveTo(mPointDragX, mPointDragY);
        clipFoldPath.lineTo(touchPoint.x, touchPoint.y);
        clipFoldPath.lineTo(bezierControl2.x, bezierControl2.y);
        clipFoldPath.lineTo(cornerEnd.x, cornerEnd.y);
        clipFoldPath.close();
        canvas.save();
        canvas.clipPath(clipPagePath, Region.Op.DIFFERENCE); // clip out the original pageshadow
        canvas.clipPath(clipFoldPath, Region.Op.INTERSECT);
        GradientDrawable backShadowDrawableVertical;
        int top, bottom;
        if (isDiagonal) {
            top = (int) (bezierControl2.y - 1);
            bottom = (int) (bezierControl2.y + backShadowWidth);
            backShadowDrawableVertical = topFoldShadow;
        } else {
            top = (int) (bezierControl2.y - backShadowWidth);
            bottom = (int) (bezierControl2.y + 1);
            backShadowDrawableVertical = bottomFoldShadow;
        }
        float mDegrees2 = (float) Math.toDegrees(Math.atan2(bezierControl2.y - touchPoint.y, bezierControl2.x - touchPoint.x));
        canvas.rotate(mDegrees2, bezierControl2.x, bezierControl2.y);
        // Despite its name, bezierX holds a y value; when bezierControl2 lies above the page it is
        // taken relative to the bottom, and deg is a distance, not an angle.
        float bezierX = bezierControl2.y < 0 ? bezierControl2.y - viewHeight : bezierControl2.y;
        int deg = (int) Math.hypot(bezierControl2.x, bezierX);
        // When that distance passes the page diagonal, the strip moves left by it so it still
        // covers the visible part of the edge.
        if (deg > pageDiagonal) {
            backShadowDrawableVertical.setBounds((int) (bezierControl2.x - 25) - deg, top, ((int) (bezierControl2.x + pageDiagonal) - deg), bottom);
        } else {
            backShadowDrawableVertical.setBounds((int) (bezierControl2.x - pageDiagonal), top, (int) (bezierControl2.x + viewHeight), bottom);
        }
        backShadowDrawableVertical.draw(canvas);
        canvas.restore();
    }

    private final void drawStaticPage(Canvas canvas, int pageIndex, boolean backwards, PageView.PageSource source) {
        canvas.save();
        // drawPage passes true, so the page is drawn at its normal position; false shifts it left
        // by curlWidth.
        if(backwards) {
            source.drawPageContent(canvas, pageIndex);
        } else {
            canvas.translate(-curlWidth, 0);
            source.drawPageContent(canvas, pageIndex);
        }
        canvas.restore();

    }

        private final float clampX(PointF point, boolean backwards) {
        // Tests bezierStart whatever point is given. In curl mode on the first page, it returns
        // curlWidth when the fold start has crossed curlWidth in the direction the flag selects;
        // otherwise it returns point.x.
        return (bezierStart.x > curlWidth && backwards || bezierStart.x < curlWidth && !backwards) && isFirstPage && isCurlMode ? curlWidth : point.x;
    }

    private final float offsetX(PointF point, boolean backwards) {
        // In curl mode the point moves by half the gap between the clamped fold start and
        // bezierControl, right when the flag is true and left otherwise.
        if (!isCurlMode) return point.x;
        float adj = Math.abs(((int) (clampX(bezierStart, backwards) + bezierControl.x) / 2) - bezierControl.x);
        return backwards ? adj + point.x : point.x - adj;
    }

    private final void clampTouchPoint(PointF point) {
        // Each test nudges y by 0.1 when the point lies exactly on a slanted line. For the last
        // two, the touch on the 45° line through corner (pageWidth, pageHeight) or (pageWidth, 0)
        // makes bezierControl.x equal touchPoint.x. That vertical line would then divide by zero
        // in intersect.
        if (point.y == point.x) {
            point.y -= 0.1f;
        } else if (pageWidth - point.y == point.x) {
            point.y -= 0.1f;
        } else if(pageWidth - point.x == point.y) {
            point.y -= 0.1f;
        } else if (pageWidth - point.x == pageHeight - point.y) {
            point.y -= 0.1f;
        }
        // y equal to cornerY would make cornerY − midY zero in calcPoints, so y stays 0.25 inside
        // each edge. Example: a pinned y of 1600 with pageHeight 1600 becomes 1599.75, giving an
        // almost vertical fold at x ≈ 800 for a touch at x = 600.
        if (point.y <= 0) {
            if(!isFirstPage)
                point.y = 0.25f;
            else point.y = 0.25f;
        }
        if (point.y >= pageHeight) {
            if (!isFirstPage)
                point.y = pageHeight - 0.25f;
            else point.y = pageHeight - 0.25f;
        }
        if(!isCurlMode) return;

        // Clamp position when trying to get too close to the facing edge
        if(point.x >= pageWidth) point.x = pageWidth - 0.1f;
        if(point.x <= 0) point.x = 0.1f;
        // Curl mode keeps the point within curlWidth of (curlWidth, bottom) or (curlWidth, 0),
        // scaling the offset back onto that circle and pulling it one more pixel inward when it
        // strays.
        if(cornerY > pageHeight / 2) {
            float len = PointF.length(point.x - curlWidth, point.y - pageHeight);
            if(len > curlWidth + 1) {
                point.x -= curlWidth;
                point.y -= pageHeight;
                point.x = curlWidth / len * point.x - 1;
                point.y = curlWidth / len * point.y - 1;
                point.x += curlWidth;
                point.y += pageHeight;
            }
        } else {
            float len = PointF.length(point.x - curlWidth, point.y);
            if (len > curlWidth + 1) {
                point.x -= curlWidth;
                point.x = curlWidth / len * point.x - 1;
                point.y = curlWidth / len * point.y - 1;
                point.x += curlWidth;
            }
        }
    }

    private final void calcPoints(boolean backwards) {
        // Must run before the divisions below; clamping keeps cornerX − midX and cornerY − midY
        // away from zero.
        clampTouchPoint(touchPoint);

        this.midX = (this.touchPoint.x + this.cornerX) / 2;
        this.midY = (this.touchPoint.y + this.cornerY) / 2;
        // Where the fold line meets the horizontal edge y = cornerY. Example: corner (1000,1600)
        // and touch (700,1400) give mid (850,1500), x = 850 − 100²/150 ≈ 783.3, and
        // bezierControl2.y = 1500 − 150²/100 = 1275.
        this.bezierControl.x = this.midX - (this.cornerY - this.midY) * (this.cornerY - this.midY) / (this.cornerX - this.midX);
        this.bezierControl.y = this.cornerY;
        this.bezierControl2.x = this.cornerX;
        this.bezierControl2.y = this.midY - (this.cornerX - this.midX) * (this.cornerX - this.midX) / (this.cornerY - this.midY);
        // Goes half the corner-to-control distance past bezierControl. In the example, 783.3 −
        // 216.7/2 = 675, and cornerEnd.y below becomes 1275 − 325/2 = 1112.5.
        this.bezierStart.x = bezierControl.x - (cornerX - bezierControl.x) / 2;
        this.bezierStart.y = cornerY;

        if(!isFirstPage || (!isCurlMode && touchPoint.x > 0 && touchPoint.x < pageWidth)) {
            // When the fold start leaves the edge, the touch moves toward the corner along the
            // same line and the geometry is redone. Example: touch (100,200), curlWidth 1000 gives
            // bezierStart.x ≈ −1308, which becomes ≈ 2308, so f2 ≈ 1000·900/2308 ≈ 390 and the
            // touch moves to about (610, 994).
            if (isOutOfBounds(backwards)) {
                if(!backwards && isCurlMode)
                    bezierStart.x -= curlWidth;
                if(bezierStart.x < 0) bezierStart.x = curlWidth - bezierStart.x;

                float f1 = Math.abs(this.cornerX - this.touchPoint.x);
                float f2 = curlWidth * f1 / bezierStart.x;
                this.touchPoint.x = Math.abs(this.cornerX - f2);

                // Scales the y distance to the corner by the same ratio f2/f1 as x, keeping the
                // point on the original corner-to-touch line.
                float f3 = Math.abs(this.cornerX - this.touchPoint.x) * Math.abs(this.cornerY - this.touchPoint.y) / f1;
                this.touchPoint.y = Math.abs(this.cornerY - f3);

                midX = (this.touchPoint.x + this.cornerX) / 2;
                midY = (this.touchPoint.y + this.cornerY) / 2;
                this.bezierControl.x = this.midX - (this.cornerY - this.midY) * (this.cornerY - this.midY) / (this.cornerX - this.midX);
                this.bezierControl.y = this.cornerY;
                this.bezierControl2.x = this.cornerX;
                this.bezierControl2.y = this.midY - (this.cornerX - this.midX) * (this.cornerX - this.midX) / (this.cornerY - this.midY);
                this.bezierStart.x = bezierControl.x - (cornerX - bezierControl.x) / 2;

            }
        }
        this.cornerEnd.y = this.bezierControl2.y - (this.cornerY - this.bezierControl2.y) / 2;
        this.cornerEnd.x = this.cornerX;

        calcTouchDistance();
        this.bezierEnd = intersect(this.touchPoint, this.bezierControl, this.bezierStart, this.cornerEnd);
        this.cornerStart = intersect(this.touchPoint, bezierControl2, this.bezierStart, this.cornerEnd);

        // (P0 + 2·P1 + P2)/4 is the point of a quadratic Bézier at t = 0.5, so these are the curve
        // midpoints used in the flap outline.
        this.bezierVertex1.x = (this.bezierStart.x + this.bezierControl.x * 2 + this.bezierEnd.x) / 4;
        this.bezierVertex1.y = (this.bezierControl.y * 2 + this.bezierStart.y + this.bezierEnd.y) / 4;
        this.bezierVertex2.x = (this.cornerEnd.x + this.bezierControl2.x * 2 + this.cornerStart.x) / 4;
        this.bezierVertex2.y = (this.bezierControl2.y * 2 + this.cornerEnd.y + this.cornerStart.y) / 4;
    }

    private final void calcTouchDistance() {
        // Straight-line distance from the clamped touch to the corner; drawBackPage uses a quarter
        // of it as a shadow width.
        touchDistance = (float) Math.hypot(touchPoint.x - cornerX, touchPoint.y - cornerY);
    }

    // intersection of the line through one and two with the line through three and four
    private final PointF intersect(PointF one, PointF two, PointF three, PointF four) {
        PointF intersect = new PointF();
        // Uses the slope-intercept form of each line, where offset is the y-intercept. A vertical
        // line divides by zero here, and parallel lines do the same at the x solve.
        float slope1 = (two.y - one.y) / (two.x - one.x);
        float offset1 = (one.x * two.y - two.x * one.y) / (one.x - two.x);
        float slope2 = (four.y - three.y) / (four.x - three.x);
        float offset2 = (three.x * four.y - four.x * three.y) / (three.x - four.x);
        intersect.x = (offset2 - offset1) / (slope1 - slope2);
        intersect.y = slope1 * intersect.x + offset1;
        return intersect;
    }

    private final boolean isOutOfBounds(boolean backwards) {
        boolean outOfBounds = false;
        if(isCurlMode) {
            // In curl mode the bounds are curlWidth with a 2 px margin, on the side the flag
            // selects; otherwise they are the page's own horizontal edges.
            outOfBounds = (bezierStart.x <= curlWidth - 2 && !backwards) || (bezierStart.x >= curlWidth + 2 && backwards);
        } else  {
            outOfBounds = (bezierStart.x < 0 || bezierStart.x > pageWidth);
        }
        return outOfBounds;
    }


    private final void calcCorner(float pageY, boolean backwards) {
        if (backwards)
            this.cornerX = 0;
        else this.cornerX = pageWidth;
        // The top corner is chosen at exactly half height too; isDiagonal then marks the top-right
        // or bottom-left corner.
        if (pageY <= pageHeight / 2)
            this.cornerY = 0;
        else this.cornerY = pageHeight;
        isDiagonal = (this.cornerX == 0 && this.cornerY == pageHeight)
                || (this.cornerX == pageWidth && this.cornerY == 0);
    }

    private final void initDrawables() {
        /**
         * Initialize the static drawable objects for drawing the shadow on flipping page,
         * back page and Bezier's curve edge
         */

        int[] curlFlippingPageShadowColors = {0x333333, 0x80333333};
        this.rightFoldShadow = new GradientDrawable(Orientation.RIGHT_LEFT, curlFlippingPageShadowColors);
        rightFoldShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        this.leftFoldShadow = new GradientDrawable(Orientation.LEFT_RIGHT, curlFlippingPageShadowColors);
        leftFoldShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        this.frontShadowColors = new int[]{0xD0111111, 0x111111};

        this.rightPageShadow = new GradientDrawable(Orientation.RIGHT_LEFT, frontShadowColors);
        rightPageShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        this.leftPageShadow = new GradientDrawable(Orientation.LEFT_RIGHT, this.frontShadowColors);
        leftPageShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        this.backShadowColors = new int[]{0x80111111, 0x111111};

        this.leftBackShadow = new GradientDrawable(Orientation.LEFT_RIGHT, backShadowColors);
        this.leftBackShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        this.rightBackShadow = new GradientDrawable(Orientation.RIGHT_LEFT, backShadowColors);
        rightBackShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        this.topFoldShadow = new GradientDrawable(Orientation.TOP_BOTTOM, backShadowColors);
        this.topFoldShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        this.bottomFoldShadow = new GradientDrawable(Orientation.BOTTOM_TOP, backShadowColors);
        this.bottomFoldShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }

}
