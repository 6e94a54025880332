/*
 * Builds a compound geometry element: from its input elements and an integer type it appends a
 * fixed sequence of hidden helper lines, circles, arcs and intersections to data, and exposes a
 * few results in elements. The argument constructor stores the inputs and runs constructNormal,
 * whose steps refer to earlier helpers by position, so the helper order is part of the contract.
 * calculateChanged derives the changed flag from the inputs and copies it to the outputs; the two
 * calculate methods then recompute helpers or refresh their coordinates. parse reads back the same
 * tags that writeData and writeProperties write, matching output blocks to outputs by order.
 */
package ralnolia;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

/**
 * Holds three vectors with separate roles. input holds the parent elements, and data() also
 * returns it. data holds the hidden construction steps in creation order. elements holds the
 * outputs that are drawn, saved and searched. Every mouse listener method has an empty body.
 * initComposition makes the composition's own colors fully transparent, so only its outputs can
 * show on screen.
 */
class Composition extends Element implements MouseListener, MouseMotionListener {

    // Kompostion Eingabedaten
    public Vector input;
    // Ausgabedaten
    public Vector elements;

    // Typ
    public int type;

    // Zwischenschritte
    public Vector data;

    // Koordinatenursprung
    public Point oPoint;
    // Zweiter Punkt der Standard-Normale
    public Point xPoint;
    // Standard-Normale
    public Line nLine;

    // Konstruktor
    public Composition() {
        super();
        // initComposition creates data, elements and the reference points, so it has to run before
        // anything here touches those fields.
        initComposition();
        // No construct call follows, so data and elements stay empty after this constructor; the
        // fields are meant to be filled later through the setters.
        input = new Vector();
        // -1 is also the value parse keeps when no type can be read from a file.
        type = -1;
    }

    /**
     * The same typ value goes both to the Element constructor and to the type field that selects
     * the construction. ref is assigned, not copied, so the swap steps in constructNormal reorder
     * the caller's own vector: a caller passing [line, point] ends up holding [point, line].
     */
    public Composition(String userName, int pktNumber, int typ, Vector ref) {
        super(userName, pktNumber, typ);
        initComposition();
        input = ref;
        type = typ;
        // construct runs last because it reads type and input and appends to the vectors that
        // initComposition just created.
        construct();
    }

    /**
     *  Methode calculate berechnet aktuelle Werte von abhängigen Objekten.
     *  Falls parent verändert wurde wird change auch auf true gesetzt
     *  @param change Falls true wird change unabhängig von parent gesetzt
     */
    public void calculate(boolean change) {
        // calculateChanged runs first, so the flag already reflects the change argument and the
        // inputs; when it ends up false the helpers are left untouched.
        calculateChanged(change);
        if (isChanged()) {
            // Helpers are recalculated in data order, which is the order constructNormal appended
            // them, so each step comes after every step it was built from. Each one gets false, so
            // its own parents decide whether it changed. Outputs created directly into elements,
            // such as the result Line of the bisector, are not in data and are not visited by this
            // loop.
            for (int i = 0; i < data.size(); i++) {
                ((Element) data.get(i)).calculate(false);
            }
        }


    }

    /**
     *  Methode calculate berechnet aktuelle Werte von abhängigen Objekten.
     *  Falls parent verändert wurde wird change auch auf true gesetzt
     *  @param change Falls true wird change unabhängig von parent gesetzt
     */
    public void calculate(JBoardPane vw, boolean change) {
        // Unlike calculate(boolean), this variant recalculates no helper. It only refreshes
        // coordinate forms of the two reference points and of the Slider and Intersection helpers,
        // and only when the flag set by calculateChanged is true.
        calculateChanged(change);
        if (isChanged()) {
            // xPoint and oPoint are not in data, so they are handled explicitly before the loop:
            // each is projected with vw and then converted from user to sphere coordinates.
            vw.user2screen(xPoint);
            xPoint.user2sphere();

            vw.user2screen(oPoint);
            oPoint.user2sphere();
            for (int i = 0; i < data.size(); i++) {
                // Only Slider and Intersection entries are handled; lines, circles and arcs in
                // data fail both instanceof checks and are skipped.
                if (data.get(i) instanceof Slider) {
                    Slider currentSlider = (Slider) data.get(i);
                    // For a slider, the user coordinates are set first, sphere coordinates are
                    // derived from them, and the screen projection comes last.
                    currentSlider.setUser();
                    currentSlider.user2sphere();
                    vw.user2screen(currentSlider);
                }
                if (data.get(i) instanceof Intersection) {
                    // getIntersection() is read as an array holding at least two points; indices 0
                    // and 1 are both processed on every pass.
                    for (int j = 0; j < 2; j++) {
                        Point p = ((Intersection) data.get(i)).getIntersection()[j];

                        // The direction of conversion depends on the intersection's getType(). For
                        // 0, sphere coordinates are the source and user coordinates are filled.
                        // For any other value, the conversion goes from user to sphere. Either way
                        // the point is projected to the screen afterwards.
                        if (((Intersection) data.get(i)).getType() == 0) {
                            p.sphere2user();
                        } else {
                            p.user2sphere();
                        }
                        vw.user2screen(p);

                    }

                }
            }
        }

    }

    /**
     * construct only delegates to constructNormal; it is the entry point that the argument
     * constructor calls.
     */
    public void construct() {
        constructNormal();
    }

    /**
     * Switches on type, appends the helper steps to data and then the results to elements. Steps
     * address earlier steps by absolute index through data.get(n). Inserting, removing or
     * reordering a step therefore shifts every later reference and makes the cast at that index
     * fail or pick the wrong object. An unknown type leaves both vectors empty. After the switch,
     * every output is flagged with setComposition(true).
     */
    public void constructNormal() {
        switch (type) {
            case BoardEvent.MODE_COMPOSITION_BISECTOR: {
                // The casts require inputs 0 to 2 to be Points; any other element at those indices
                // makes the cast throw ClassCastException.
                data.addElement(new Circle(
                        "",
                        0,
                        (Point) input.get(1),
                        (Point) input.get(0),
                        0));
                data.addElement(new Line(
                        "",
                        0,
                        (Point) input.get(1),
                        (Point) input.get(2),
                        0));
                // The fifth Intersection argument follows one pattern throughout this method: 1
                // for a line with a circle, 2 for two circles and 0 for two lines. The trailing 0
                // is passed unchanged in every step, as with the Line and Circle constructors
                // here.
                data.addElement(
                        new Intersection(
                        "",
                        0,
                        (Line) data.get(1), (Circle) data.get(0),
                        1,
                        0));
                // Later steps only ever take A or B of an Intersection, so which of its two points
                // each Intersection calls A decides the shape of everything built on it.
                data.addElement(
                        new Line(
                        "",
                        0,
                        (Point) input.get(0),
                        ((Intersection) data.get(2)).getA(),
                        0));
                data.addElement(
                        new Circle(
                        "",
                        0,
                        (Point) input.get(0),
                        (Line) data.get(3),
                        0));
                data.addElement(
                        new Circle(
                        "",
                        0,
                        ((Intersection) data.get(2)).getA(),
                        (Line) data.get(3),
                        0));
                data.addElement(
                        new Intersection(
                        "",
                        0,
                        (Circle) data.get(4),
                        (Circle) data.get(5),
                        2,
                        0));
                data.addElement(
                        new Line(
                        "",
                        0,
                        ((Intersection) data.get(6)).getA(),
                        ((Intersection) data.get(6)).getB(),
                        0));
                data.addElement(
                        new Intersection(
                        "",
                        0,
                        (Line) data.get(7),
                        (Circle) data.get(0),
                        1,
                        0));
                data.addElement(
                        new Line(
                        "",
                        0,
                        (Point) input.get(1),
                        ((Intersection) data.get(8)).getB(),
                        0));
                // nLine joins this composition's hidden reference points oPoint (user 0,0) and
                // xPoint (user 0,1). Circle 10 and the last intersection therefore depend on those
                // points and not on any input; calculate(JBoardPane, boolean) updates both points
                // before the helpers.
                data.addElement(
                        new Circle(
                        "",
                        0,
                        (Point) input.get(1),
                        nLine,
                        0));
                // Step 11 supplies the end point of the only output, a Line from input 1 to 11.A,
                // which is marked last and not editable. For this type, getOutputElement accepts
                // only "0".
                data.addElement(
                        new Intersection(
                        "",
                        0,
                        (Line) data.get(9),
                        (Circle) data.get(10),
                        1,
                        0));
                // Elements

                elements.addElement(
                        new Line(
                        "",
                        0,
                        (Point) input.get(1),
                        ((Intersection) data.get(11)).getA(),
                        0));

                ((Line) elements.lastElement()).setLast(true);
                ((Line) elements.lastElement()).setEditable(false);
                break;
            }
            case BoardEvent.MODE_COMPOSITION_PARALLEL: {
                // Only index 0 is checked. Trace: [L, P], then insertElementAt(P, 0) gives [P, L,
                // P], then removeElementAt(2) gives [P, L]. This edits input, which is the
                // caller's vector, and writeData later saves this swapped order.
                if (input.get(0) instanceof Line) {
                    input.insertElementAt(input.get(1), 0);
                    input.removeElementAt(2);
                }

                data.addElement(
                        new Line(
                        "",
                        0,
                        (Point) input.get(0),
                        ((Line) input.get(1)).getA(),
                        0));
                data.addElement(
                        new Line(
                        "",
                        0,
                        (Point) input.get(0),
                        ((Line) input.get(1)).getB(),
                        0));
                // This Circle constructor takes a point and two lines, unlike the two-argument
                // forms used elsewhere. The normal, arrow-parallel and mirror-line cases begin
                // with the same steps 0 to 7.
                data.addElement(
                        new Circle(
                        "",
                        0,
                        (Point) input.get(0),
                        (Line) data.get(0),
                        (Line) data.get(1),
                        0));
                data.addElement(
                        new Intersection(
                        "",
                        0,
                        (Line) input.get(1),
                        (Circle) data.get(2),
                        1,
                        0));
                // Steps 4 and 5 are circles with the two intersection points in swapped order,
                // step 6 intersects them and step 7 is the line through both results. The same
                // four-step pattern recurs at steps 10 to 13 and in several other cases.
                data.addElement(
                        new Circle(
                        "",
                        0,
                        ((Intersection) data.get(3)).getA(),
                        ((Intersection) data.get(3)).getB(),
                        0));
                data.addElement(
                        new Circle(
                        "",
                        0,
                        ((Intersection) data.get(3)).getB(),
                        ((Intersection) data.get(3)).getA(),
                        0));
                data.addElement(
                        new Intersection(
                        "",
                        0,
                        (Circle) data.get(4),
                        (Circle) data.get(5),
                        2,
                        0));
                data.addElement(
                        new Line(
                        "",
                        0,
                        ((Intersection) data.get(6)).getA(),
                        ((Intersection) data.get(6)).getB(),
                        0));
                // Lot fällen

                data.addElement(
                        new Circle(
                        "",
                        0,
                        (Point) input.get(0),
                        (Line) input.get(1),
                        0));
                // Circle 8, built from the point and the input line, is cut here and again at step
                // 14, so its index has to stay 8.
                data.addElement(
                        new Intersection(
                        "",
                        0,
                        (Line) data.get(7),
                        (Circle) data.get(8),
                        1,
                        0));
                data.addElement(
                        new Circle(
                        "",
                        0,
                        ((Intersection) data.get(9)).getA(),
                        ((Intersection) data.get(9)).getB(),
                        0));
                data.addElement(
                        new Circle(
                        "",
                        0,
                        ((Intersection) data.get(9)).getB(),
                        ((Intersection) data.get(9)).getA(),
                        0));
                data.addElement(
                        new Intersection(
                        "",
                        0,
                        (Circle) data.get(10),
                        (Circle) data.get(11),
                        2,
                        0));
                data.addElement(
                        new Line(
                        "",
                        0,
                        ((Intersection) data.get(12)).getA(),
                        ((Intersection) data.get(12)).getB(),
                        0));
                data.addElement(
                        new Intersection(
                        "",
                        0,
                        (Line) data.get(13),
                        (Circle) data.get(8),
                        1,
                        0));
                // Steps 15 to 17 follow the bisector's last three steps: a line from the point
                // through 14.B, a circle from the point and nLine, and their intersection, whose A
                // point closes the output line.
                data.addElement(
                        new Line(
                        "",
                        0,
                        (Point) input.get(0),
                        ((Intersection) data.get(14)).getB(),
                        0));
                data.addElement(
                        new Circle(
                        "",
                        0,
                        (Point) input.get(0),
                        nLine,
                        0));
                data.addElement(
                        new Intersection(
                        "",
                        0,
                        (Line) data.get(15),
                        (Circle) data.get(16),
                        1,
                        0));

                // The only output for this type is a new Line from the point to 17.A, marked
                // first, last and not editable; it is created here and is not one of the helpers
                // in data.
                elements.addElement(
                        new Line(
                        "",
                        0,
                        (Point) input.get(0),
                        ((Intersection) data.get(17)).getA(),
                        0));
                ((Line) elements.lastElement()).setFirst(true);
                ((Line) elements.lastElement()).setLast(true);
                ((Line) elements.lastElement()).setEditable(false);
                break;
            }
            case BoardEvent.MODE_COMPOSITION_NORMAL: {
                // Same in-place swap to [point, line] as in the parallel case; it also changes the
                // caller's vector.
                if (input.get(0) instanceof Line) {
                    input.insertElementAt(input.get(1), 0);
                    input.removeElementAt(2);
                }

                data.addElement(
                        new Line(
                        "",
                        0,
                        (Point) input.get(0),
                        ((Line) input.get(1)).getA(),
                        0));
                data.addElement(
                        new Line(
                        "",
                        0,
                        (Point) input.get(0),
                        ((Line) input.get(1)).getB(),
                        0));
                data.addElement(
                        new Circle(
                        "",
                        0,
                        (Point) input.get(0),
                        (Line) data.get(0),
                        (Line) data.get(1),
                        0));
                data.addElement(
                        new Intersection(
                        "",
                        0,
                        (Line) input.get(1),
                        (Circle) data.get(2),
                        1,
                        0));
                data.addElement(
                        new Circle(
                        "",
                        0,
                        ((Intersection) data.get(3)).getA(),
                        ((Intersection) data.get(3)).getB(),
                        0));
                data.addElement(
                        new Circle(
                        "",
                        0,
                        ((Intersection) data.get(3)).getB(),
                        ((Intersection) data.get(3)).getA(),
                        0));
                data.addElement(
                        new Intersection(
                        "",
                        0,
                        (Circle) data.get(4),
                        (Circle) data.get(5),
                        2,
                        0));
                data.addElement(
                        new Line(
                        "",
                        0,
                        ((Intersection) data.get(6)).getA(),
                        ((Intersection) data.get(6)).getB(),
                        0));
                data.addElement(
                        new Circle(
                        "",
                        0,
                        (Point) input.get(0),
                        nLine,
                        0));
                data.addElement(
                        new Intersection(
                        "",
                        0,
                        (Line) data.get(7),
                        (Circle) data.get(8),
                        1,
                        0));
                elements.addElement(
                        new Line(
                        "",
                        0,
                        ((Intersection) data.get(9)).getA(),
                        ((Intersection) data.get(9)).getB(),
                        0));
                ((Line) elements.lastElement()).setFirst(true);
                ((Line) elements.lastElement()).setLast(true);
                ((Line) elements.lastElement()).setEditable(false);
                break;
            }
            // Arrow-parallel: runs steps 0 to 14 of the parallel case unchanged, but only when the
            // line input is a non-editable Arrow; otherwise data and elements stay empty. Output 0
            // is a new Arrow from the point to 14.B. Output 1 is the point given by getB of step
            // 14, the end of that arrow.
            case BoardEvent.MODE_COMPOSITION_ARROW_PARALLEL: {
                if (input.get(0) instanceof Line) {
                    input.insertElementAt(input.get(1), 0);
                    input.removeElementAt(2);
                }

                // Nur für nicht editierbare Pfeile
                if (!((Line) input.get(1)).isEditable() && input.get(1) instanceof Arrow) {
                    // The condition casts input 1 to Line before the instanceof test, so input 1
                    // has to be a Line even when it is not an Arrow.
                    data.addElement(
                            new Line(
                            "",
                            0,
                            (Point) input.get(0),
                            ((Line) input.get(1)).getA(),
                            0));
                    data.addElement(
                            new Line(
                            "",
                            0,
                            (Point) input.get(0),
                            ((Line) input.get(1)).getB(),
                            0));
                    data.addElement(
                            new Circle(
                            "",
                            0,
                            (Point) input.get(0),
                            (Line) data.get(0),
                            (Line) data.get(1),
                            0));
                    data.addElement(
                            new Intersection(
                            "",
                            0,
                            (Line) input.get(1),
                            (Circle) data.get(2),
                            1,
                            0));
                    data.addElement(
                            new Circle(
                            "",
                            0,
                            ((Intersection) data.get(3)).getA(),
                            ((Intersection) data.get(3)).getB(),
                            0));
                    data.addElement(
                            new Circle(
                            "",
                            0,
                            ((Intersection) data.get(3)).getB(),
                            ((Intersection) data.get(3)).getA(),
                            0));
                    data.addElement(
                            new Intersection(
                            "",
                            0,
                            (Circle) data.get(4),
                            (Circle) data.get(5),
                            2,
                            0));
                    data.addElement(
                            new Line(
                            "",
                            0,
                            ((Intersection) data.get(6)).getA(),
                            ((Intersection) data.get(6)).getB(),
                            0));
                    data.addElement(
                            new Circle(
                            "",
                            0,
                            (Point) input.get(0),
                            (Line) input.get(1),
                            0));
                    data.addElement(
                            new Intersection(
                            "",
                            0,
                            (Line) data.get(7),
                            (Circle) data.get(8),
                            1,
                            0));
                    data.addElement(
                            new Circle(
                            "",
                            0,
                            ((Intersection) data.get(9)).getA(),
                            ((Intersection) data.get(9)).getB(),
                            0));
                    data.addElement(
                            new Circle(
                            "",
                            0,
                            ((Intersection) data.get(9)).getB(),
                            ((Intersection) data.get(9)).getA(),
                            0));
                    data.addElement(
                            new Intersection(
                            "",
                            0,
                            (Circle) data.get(10),
                            (Circle) data.get(11),
                            2,
                            0));
                    data.addElement(
                            new Line(
                            "",
                            0,
                            ((Intersection) data.get(12)).getA(),
                            ((Intersection) data.get(12)).getB(),
                            0));
                    data.addElement(
                            new Intersection(
                            "",
                            0,
                            (Line) data.get(13),
                            (Circle) data.get(8),
                            1,
                            0));

                    // Steps 15 to 17 of the parallel case are absent here; the arrow ends directly
                    // at 14.B.
                    elements.addElement(
                            new Arrow(
                            "",
                            0,
                            (Point) input.get(0),
                            ((Intersection) data.get(14)).getB(),
                            0));
                    elements.addElement(
                            ((Intersection) data.get(14)).getB());
                }
                break;
            }
            // Midpoint: accepts two Points or one Line. With two Points a helper line joins them
            // first, so every later index is one higher than in the Line form, and the output is
            // 5.A instead of 4.A. In both forms, two circles with swapped end points are
            // intersected, and the line through those results is cut with the joining line
            // (two-line intersection, argument 0). That point is the only output.
            case BoardEvent.MODE_COMPOSITION_MIDPOINT: {

                // Only the first two entries are checked. If input 0 is a Point but input 1 is
                // not, control goes to the else branch, which casts input 0 to Line.
                if (input.get(0) instanceof Point && input.get(1) instanceof Point) {
                    data.addElement(
                            new Line(
                            "",
                            0,
                            (Point) input.get(0),
                            (Point) input.get(1),
                            0));
                    // These steps read the fields A and B of the helper line directly instead of
                    // calling getA() and getB(); the Line-form branch does the same with input 0.
                    data.addElement(
                            new Circle(
                            "",
                            0,
                            ((Line) data.get(0)).A,
                            ((Line) data.get(0)).B,
                            0));
                    data.addElement(
                            new Circle(
                            "",
                            0,
                            ((Line) data.get(0)).B,
                            ((Line) data.get(0)).A,
                            0));
                    data.addElement(
                            new Intersection(
                            "",
                            0,
                            (Circle) data.get(1),
                            (Circle) data.get(2),
                            2,
                            0));
                    data.addElement(
                            new Line(
                            "",
                            0,
                            ((Intersection) data.get(3)).getA(),
                            ((Intersection) data.get(3)).getB(),
                            0));
                    data.addElement(
                            new Intersection(
                            "",
                            0,
                            (Line) data.get(0),
                            (Line) data.get(4),
                            0,
                            0));
                    elements.addElement(
                            ((Intersection) data.get(5)).getA());

                } else if (((Line) input.get(0)).isEditable()) {
                    // Line form: only an editable Line gives output, and a non-editable one leaves
                    // data and elements empty. Circles 0 and 1 come straight from the line's own
                    // end points, with no helper line before them.
                    data.addElement(
                            new Circle(
                            "",
                            0,
                            ((Line) input.get(0)).A,
                            ((Line) input.get(0)).B,
                            0));
                    data.addElement(
                            new Circle(
                            "",
                            0,
                            ((Line) input.get(0)).B,
                            ((Line) input.get(0)).A,
                            0));
                    data.addElement(
                            new Intersection(
                            "",
                            0,
                            (Circle) data.get(0),
                            (Circle) data.get(1),
                            2,
                            0));
                    data.addElement(
                            new Line(
                            "",
                            0,
                            ((Intersection) data.get(2)).getA(),
                            ((Intersection) data.get(2)).getB(),
                            0));
                    data.addElement(
                            new Intersection(
                            "",
                            0,
                            (Line) input.get(0),
                            (Line) data.get(3),
                            0,
                            0));

                    elements.addElement(
                            ((Intersection) data.get(4)).getA());
                }
                break;
            }
            case BoardEvent.MODE_COMPOSITION_CIRCUMCIRCLE: {
                data.addElement(
                        new Circle(
                        "",
                        0,
                        (Point) input.get(0),
                        (Point) input.get(1),
                        0));
                data.addElement(
                        new Circle(
                        "",
                        0,
                        (Point) input.get(1),
                        (Point) input.get(0),
                        0));
                data.addElement(
                        new Circle(
                        "",
                        0,
                        (Point) input.get(0),
                        (Point) input.get(2),
                        0));
                data.addElement(
                        new Circle(
                        "",
                        0,
                        (Point) input.get(2),
                        (Point) input.get(0),
                        0));
                data.addElement(
                        new Intersection(
                        "",
                        0,
                        (Circle) data.get(0),
                        (Circle) data.get(1),
                        2,
                        0));
                data.addElement(
                        new Intersection(
                        "",
                        0,
                        (Circle) data.get(2),
                        (Circle) data.get(3),
                        2,
                        0));
                data.addElement(
                        new Line(
                        "",
                        0,
                        ((Intersection) data.get(4)).getA(),
                        ((Intersection) data.get(4)).getB(),
                        0));
                data.addElement(
                        new Line(
                        "",
                        0,
                        ((Intersection) data.get(5)).getA(),
                        ((Intersection) data.get(5)).getB(),
                        0));
                data.addElement(
                        new Intersection(
                        "",
                        0,
                        (Line) data.get(6),
                        (Line) data.get(7),
                        0,
                        0));
                data.addElement(
                        new Circle(
                        "",
                        0,
                        ((Intersection) data.get(8)).getA(),
                        (Point) input.get(0),
                        0));
                elements.addElement(
                        ((Intersection) data.get(8)).getA());

                // The output order here is [center, circle], while
                // MODE_COMPOSITION_CIRCUMCIRCLE_CENTER repeats steps 0 to 8 and outputs only
                // [center]. getOutputElement("1") therefore exists only for this type.
                elements.addElement(
                        data.get(9));


                break;
            }
            // Steps 0 to 8 are written out again here rather than shared, so an edit to one case's
            // steps is not seen by the other.
            case BoardEvent.MODE_COMPOSITION_CIRCUMCIRCLE_CENTER: {
                data.addElement(
                        new Circle(
                        "",
                        0,
                        (Point) input.get(0),
                        (Point) input.get(1),
                        0));
                data.addElement(
                        new Circle(
                        "",
                        0,
                        (Point) input.get(1),
                        (Point) input.get(0),
                        0));
                data.addElement(
                        new Circle(
                        "",
                        0,
                        (Point) input.get(0),
                        (Point) input.get(2),
                        0));
                data.addElement(
                        new Circle(
                        "",
                        0,
                        (Point) input.get(2),
                        (Point) input.get(0),
                        0));
                data.addElement(
                        new Intersection(
                        "",
                        0,
                        (Circle) data.get(0),
                        (Circle) data.get(1),
                        2,
                        0));
                data.addElement(
                        new Intersection(
                        "",
                        0,
                        (Circle) data.get(2),
                        (Circle) data.get(3),
                        2,
                        0));
                data.addElement(
                        new Line(
                        "",
                        0,
                        ((Intersection) data.get(4)).getA(),
                        ((Intersection) data.get(4)).getB(),
                        0));
                data.addElement(
                        new Line(
                        "",
                        0,
                        ((Intersection) data.get(5)).getA(),
                        ((Intersection) data.get(5)).getB(),
                        0));
                data.addElement(
                        new Intersection(
                        "",
                        0,
                        (Line) data.get(6),
                        (Line) data.get(7),
                        0,
                        0));
                elements.addElement(
                        ((Intersection) data.get(8)).getA());
                break;
            }
            case BoardEvent.MODE_COMPOSITION_MIRROR_LINE: {
                if (input.get(0) instanceof Line) {
                    input.insertElementAt(input.get(1), 0);
                    input.removeElementAt(2);
                }

                data.addElement(
                        new Line(
                        "",
                        0,
                        (Point) input.get(0),
                        ((Line) input.get(1)).getA(),
                        0));
                data.addElement(
                        new Line(
                        "",
                        0,
                        (Point) input.get(0),
                        ((Line) input.get(1)).getB(),
                        0));
                data.addElement(
                        new Circle(
                        "",
                        0,
                        (Point) input.get(0),
                        (Line) data.get(0),
                        (Line) data.get(1),
                        0));
                data.addElement(
                        new Intersection(
                        "",
                        0,
                        (Line) input.get(1),
                        (Circle) data.get(2),
                        1,
                        0));
                data.addElement(
                        new Circle(
                        "",
                        0,
                        ((Intersection) data.get(3)).getA(),
                        ((Intersection) data.get(3)).getB(),
                        0));
                data.addElement(
                        new Circle(
                        "",
                        0,
                        ((Intersection) data.get(3)).getB(),
                        ((Intersection) data.get(3)).getA(),
                        0));
                data.addElement(
                        new Intersection(
                        "",
                        0,
                        (Circle) data.get(4),
                        (Circle) data.get(5),
                        2,
                        0));
                data.addElement(
                        new Line(
                        "",
                        0,
                        ((Intersection) data.get(6)).getA(),
                        ((Intersection) data.get(6)).getB(),
                        0));
                data.addElement(
                        new Line(
                        "",
                        0,
                        (Point) input.get(0),
                        ((Intersection) data.get(6)).getB(),
                        0));
                data.addElement(
                        new Circle(
                        "",
                        0,
                        ((Intersection) data.get(6)).getA(),
                        (Line) data.get(8),
                        0));
                data.addElement(
                        new Intersection(
                        "",
                        0,
                        (Line) data.get(8),
                        (Circle) data.get(9),
                        1,
                        0));

                elements.addElement(
                        ((Intersection) data.get(10)).getA());
                break;
            }
            // Mirror point: inputs are two Points and are not swapped. A line and a circle are
            // both built from (in0, in1) and then intersected. The output is 2.B, the
            // intersection's second point.
            case BoardEvent.MODE_COMPOSITION_MIRROR_POINT: {
                data.addElement(
                        new Line(
                        "",
                        0,
                        (Point) input.get(0),
                        (Point) input.get(1),
                        0));
                data.addElement(
                        new Circle(
                        "",
                        0,
                        (Point) input.get(0),
                        (Point) input.get(1),
                        0));
                data.addElement(
                        new Intersection(
                        "",
                        0,
                        (Line) data.get(0),
                        (Circle) data.get(1),
                        1,
                        0));
                elements.addElement(
                        ((Intersection) data.get(2)).getB());
                break;
            }
            case BoardEvent.MODE_COMPOSITION_PARALLELOGRAM_POINT: {
                data.addElement(
                        new Line(
                        "",
                        0,
                        (Point) input.get(0),
                        (Point) input.get(1),
                        0));
                data.addElement(
                        new Line(
                        "",
                        0,
                        (Point) input.get(2),
                        (Point) input.get(0),
                        0));
                data.addElement(
                        new Line(
                        "",
                        0,
                        (Point) input.get(2),
                        (Point) input.get(1),
                        0));
                data.addElement(
                        new Circle(
                        "",
                        0,
                        (Point) input.get(2),
                        (Line) data.get(1),
                        (Line) data.get(2),
                        0));
                data.addElement(
                        new Intersection(
                        "",
                        0,
                        (Line) data.get(0),
                        (Circle) data.get(3),
                        1,
                        0));
                data.addElement(
                        new Circle(
                        "",
                        0,
                        ((Intersection) data.get(4)).getA(),
                        ((Intersection) data.get(4)).getB(),
                        0));
                data.addElement(
                        new Circle(
                        "",
                        0,
                        ((Intersection) data.get(4)).getB(),
                        ((Intersection) data.get(4)).getA(),
                        0));
                data.addElement(
                        new Intersection(
                        "",
                        0,
                        (Circle) data.get(5),
                        (Circle) data.get(6),
                        2,
                        0));
                data.addElement(
                        new Line(
                        "",
                        0,
                        ((Intersection) data.get(7)).getA(),
                        ((Intersection) data.get(7)).getB(),
                        0));
                // Circle 9 is used again at step 15, so its index is fixed by that later
                // reference.
                data.addElement(
                        new Circle(
                        "",
                        0,
                        (Point) input.get(2),
                        (Line) data.get(0),
                        0));
                data.addElement(
                        new Intersection(
                        "",
                        0,
                        (Line) data.get(8),
                        (Circle) data.get(9),
                        1,
                        0));
                data.addElement(
                        new Circle(
                        "",
                        0,
                        ((Intersection) data.get(10)).getA(),
                        ((Intersection) data.get(10)).getB(),
                        0));
                data.addElement(
                        new Circle(
                        "",
                        0,
                        ((Intersection) data.get(10)).getB(),
                        ((Intersection) data.get(10)).getA(),
                        0));
                data.addElement(
                        new Intersection(
                        "",
                        0,
                        (Circle) data.get(11),
                        (Circle) data.get(12),
                        2,
                        0));
                data.addElement(
                        new Line(
                        "",
                        0,
                        ((Intersection) data.get(13)).getA(),
                        ((Intersection) data.get(13)).getB(),
                        0));
                data.addElement(
                        new Intersection(
                        "",
                        0,
                        (Line) data.get(14),
                        (Circle) data.get(9),
                        1,
                        0));
                elements.addElement(
                        ((Intersection) data.get(15)).getB());
                break;
            }
            case BoardEvent.MODE_COMPOSITION_PERPENDICULAR: {
                // Same in-place swap as in the parallel case; it must happen before any step reads
                // input 0 as a Point.
                if (input.get(0) instanceof Line) {
                    input.insertElementAt(input.get(1), 0);
                    input.removeElementAt(2);
                }
                // Verbindungslinie
                data.addElement(
                        new Line(
                        "",
                        0,
                        (Point) input.get(0),
                        ((Line) input.get(1)).getA(),
                        0));
                // Kopie der Linie durch Punkt
                data.addElement(
                        new Circle(
                        "",
                        0,
                        (Point) input.get(0),
                        (Line) data.lastElement(),
                        (Line) input.get(1),
                        0));
                // Freier Schnittpunkt
                data.addElement(
                        new Intersection(
                        "",
                        0,
                        (Line) input.get(1),
                        (Circle) data.lastElement(),
                        1,
                        0));
                // Verbindungslinie
                data.addElement(
                        new Line(
                        "",
                        0,
                        ((Intersection) data.lastElement()).getA(),
                        (Point) input.get(0),
                        0));

                // Verbindungslinie neu
                data.addElement(
                        new Line(
                        "",
                        0,
                        ((Intersection) data.get(2)).getA(),
                        (Point) input.get(0),
                        0));
                // Kopie der Linie durch Gehäufpunkt
                data.addElement(
                        new Circle(
                        "",
                        0,
                        ((Intersection) data.get(2)).getA(),
                        (Line) data.get(3),
                        (Line) data.get(4),
                        0));
                // Kopie der Linie durch Gegenpunkt
                data.addElement(
                        new Circle(
                        "",
                        0,
                        ((Intersection) data.get(2)).getB(),
                        (Line) data.get(3),
                        (Line) data.get(4),
                        0));
                // Schnittpunkte
                data.addElement(
                        new Intersection(
                        "",
                        0,
                        (Circle) data.get(5),
                        (Circle) data.get(6),
                        2,
                        0));
                // Endlinie
                data.addElement(
                        new Line(
                        "",
                        0,
                        ((Intersection) data.get(7)).getA(),
                        ((Intersection) data.get(7)).getB(),
                        0));
                // Freier Schnittpunkt
                data.addElement(
                        new Intersection(
                        "",
                        0,
                        (Line) input.get(1),
                        (Line) data.get(8),
                        0,
                        0));
                // Elements
                elements.addElement(
                        ((Intersection) data.get(9)).getA());
                // Outputs the intersection point and then a segment from input 0 to it.
                // MODE_COMPOSITION_PERPENDICULAR_POINT repeats the same steps but outputs only the
                // point.
                elements.addElement(
                        new Line(
                        "",
                        0,
                        (Point) input.get(0),
                        ((Intersection) data.get(9)).getA(),
                        0));

                break;
            }
            // The data indices match the perpendicular case step for step, so output 0 is 9.A in
            // both; getOutputElement("1") works only for the perpendicular case.
            case BoardEvent.MODE_COMPOSITION_PERPENDICULAR_POINT: {
                if (input.get(0) instanceof Line) {
                    input.insertElementAt(input.get(1), 0);
                    input.removeElementAt(2);
                }
                // Verbindungslinie
                data.addElement(
                        new Line(
                        "",
                        0,
                        (Point) input.get(0),
                        ((Line) input.get(1)).getA(),
                        0));
                // Kopie der Linie durch Punkt
                data.addElement(
                        new Circle(
                        "",
                        0,
                        (Point) input.get(0),
                        (Line) data.lastElement(),
                        (Line) input.get(1),
                        0));
                // Freier Schnittpunkt
                data.addElement(
                        new Intersection(
                        "",
                        0,
                        (Line) input.get(1),
                        (Circle) data.lastElement(),
                        1,
                        0));
                // Verbindungslinie
                data.addElement(
                        new Line(
                        "",
                        0,
                        ((Intersection) data.lastElement()).getA(),
                        (Point) input.get(0),
                        0));

                // Verbindungslinie neu
                data.addElement(
                        new Line(
                        "",
                        0,
                        ((Intersection) data.get(2)).getA(),
                        (Point) input.get(0),
                        0));
                // Kopie der Linie durch Gehäufpunkt
                data.addElement(
                        new Circle(
                        "",
                        0,
                        ((Intersection) data.get(2)).getA(),
                        (Line) data.get(3),
                        (Line) data.get(4),
                        0));
                // Kopie der Linie durch Gegenpunkt
                data.addElement(
                        new Circle(
                        "",
                        0,
                        ((Intersection) data.get(2)).getB(),
                        (Line) data.get(3),
                        (Line) data.get(4),
                        0));
                // Schnittpunkte
                data.addElement(
                        new Intersection(
                        "",
                        0,
                        (Circle) data.get(5),
                        (Circle) data.get(6),
                        2,
                        0));
                // Endlinie
                data.addElement(
                        new Line(
                        "",
                        0,
                        ((Intersection) data.get(7)).getA(),
                        ((Intersection) data.get(7)).getB(),
                        0));
                // Freier Schnittpunkt
                data.addElement(
                        new Intersection(
                        "",
                        0,
                        (Line) input.get(1),
                        (Line) data.get(8),
                        0,
                        0));
                // Elements
                elements.addElement(
                        ((Intersection) data.get(9)).getA());
                break;
            }
            // Sector: inputs are three Points. Step 0 is an Arc from (in1, in0, in2), filled with
            // translucent green (alpha 50 of 255) through a cast to Circle. Step 1 joins in0 and
            // in2, step 2 cuts that line with the arc, step 3 joins in0 and in1, and step 4 joins
            // in0 to 2.A. Unlike the other cases, the outputs are helpers from data, so
            // calculate(boolean) recalculates them in its data loop.
            case BoardEvent.MODE_COMPOSITION_SECTOR: {
                // Halbkreis mit Gegenpunkt(B) als Mittelpunkt über Verbindungsstrecke

                data.addElement(
                        new Arc(
                        "",
                        0,
                        (Point) input.get(1),
                        (Point) input.get(0),
                        (Point) input.get(2),
                        0));
                ((Circle) data.get(0)).setFill(new Color(0, 255, 0, 50));

                // Verbindungslinie
                data.addElement(
                        new Line(
                        "",
                        0,
                        (Point) input.get(0),
                        (Point) input.get(2),
                        0));
                // Schnittpunkt zwischen Halbkreis und Verbindungslinie

                data.addElement(
                        new Intersection(
                        "",
                        0,
                        (Line) data.get(1),
                        (Circle) data.get(0),
                        1,
                        0));

                // Verbindungslinien zum Schnittpunkt
                data.addElement(
                        new Line(
                        "",
                        0,
                        (Point) input.get(0),
                        (Point) input.get(1),
                        0));
                data.addElement(
                        new Line(
                        "",
                        0,
                        (Point) input.get(0),
                        ((Intersection) data.get(2)).getA(),
                        0));

                // Elements
                elements.addElement(
                        data.get(0));
                elements.addElement(
                        ((Intersection) data.get(2)).getA());
                elements.addElement(
                        data.get(3));
                elements.addElement(
                        data.get(4));
                break;
            }

            // No step is appended, so elements stays empty. getOutputElement then throws for any
            // index, and draw, writeProperties and vectorName have nothing to process.
            default: {
                // Typ ist unbekannt
                break;
            }
        }

        // Neue Elements sind "nur" angemerkt ...
        for (int i = 0; i < elements.size(); i++) {
            ((Element) elements.get(i)).setComposition(true);
        }

    }

    /**
     * Interface-Methode data, gibt Eingabedaten zurück
     */
    public Vector data() {
        // Despite its name, this returns input and not the helper vector. calculateChanged calls
        // it to find the parents whose changed flags it checks; getData returns the helpers.
        return input;
    }

    /**
     *  Methode description liefert eine für das jeweilige Element
     *  passende Beschreibung;
     *  @return Beschreibung des Elements als String
     */
    public String description() {
        // The midpoint has two texts, chosen by whether input 0 is a Point, matching the two
        // construction forms. Unknown types fall back to the generic composition text.
        switch (getType()) {
            // Each key is read through Ralnolia.language and wrapped by generateDesc. A type
            // without its own case here gets the generic composition text from the default branch.
            case BoardEvent.MODE_COMPOSITION_ARROW_PARALLEL:
                return generateDesc(Ralnolia.language.getString("composition_arrow_parallel_description"));

            case BoardEvent.MODE_COMPOSITION_BISECTOR:
                return generateDesc(Ralnolia.language.getString("composition_bisector_description"));

            case BoardEvent.MODE_COMPOSITION_CIRCUMCIRCLE:
                return generateDesc(Ralnolia.language.getString("composition_circumcircle_description"));
            case BoardEvent.MODE_COMPOSITION_CIRCUMCIRCLE_CENTER:

                return generateDesc(Ralnolia.language.getString("composition_circumcircle_center_description"));

            case BoardEvent.MODE_COMPOSITION_MIDPOINT:
                // Reads input as stored after construction; the midpoint case does no swapping, so
                // this is the order the composition was created with.
                if (input.get(0) instanceof Point) {
                    return generateDesc(Ralnolia.language.getString("composition_midpoint_description_a"));
                } else {
                    return generateDesc(Ralnolia.language.getString("composition_midpoint_description_b"));
                }
            case BoardEvent.MODE_COMPOSITION_MIRROR_LINE:
                return generateDesc(Ralnolia.language.getString("composition_mirror_line_description"));
            case BoardEvent.MODE_COMPOSITION_MIRROR_POINT:
                return generateDesc(Ralnolia.language.getString("composition_mirror_point_description"));

            case BoardEvent.MODE_COMPOSITION_NORMAL:
                return generateDesc(Ralnolia.language.getString("composition_normal_description"));
            case BoardEvent.MODE_COMPOSITION_PARALLEL:
                return generateDesc(Ralnolia.language.getString("composition_parallel_description"));
            case BoardEvent.MODE_COMPOSITION_PARALLELOGRAM_POINT:
                return generateDesc(Ralnolia.language.getString("composition_parallelogram_point_description"));
            case BoardEvent.MODE_COMPOSITION_PERPENDICULAR:
                return generateDesc(Ralnolia.language.getString("composition_perpendicular_description"));

            case BoardEvent.MODE_COMPOSITION_PERPENDICULAR_POINT:
                return generateDesc(Ralnolia.language.getString("composition_perpendicular_point_description"));

            case BoardEvent.MODE_COMPOSITION_SECTOR:
                return generateDesc(Ralnolia.language.getString("composition_sector_description"));

            default:
                return generateDesc(Ralnolia.language.getString("composition_description"));
        }
    }

    /**
     *  Methode draw soll das jeweilige Element auf dem
     *  übergebenen Zeichenbereich zeichnen.
     *  Draw ist eine interface-Methode.
     *  @param g Zeichenbereich
     */
    public void draw(Graphics2D g, JBoardPane vw) {
        // Only outputs are drawn; helpers in data never are. Point outputs are skipped, so for a
        // type whose only output is a point, such as midpoint or mirror point, draw() paints
        // nothing.
        for (int i = 0; i < this.elements.size(); i++) {
            if (!(this.elements.get(i) instanceof Point)) {
                ((Element) this.elements.get(i)).draw(g, vw);
            }
        }
    }

    /**
     *  Methode trace soll das jeweilige Objekt auf dem übergebenen Graphics
     *  als Spur zeichnen, falls dies gewünscht ist.
     *  draw ist eine interface-Methode;
     *  @param g Zeichenbereich
     */
    public void drawTrace(Graphics2D g, JBoardPane vw) {
        // Unlike draw(), this does not skip points, so every output gets drawTrace whatever its
        // kind.
        for (int i = 0; i < this.elements.size(); i++) {
            ((Element) this.elements.get(i)).drawTrace(g, vw);
        }
    }

    /**
     * {@inheritDoc}
     */
    public Vector getData() {
        // Returns the helper vector itself, in construction order, which is the order the
        // calculate methods walk.
        return data;
    }

    /**
     * {@inheritDoc}
     */
    public Vector getElements() {
        // Outputs come in the order writeProperties writes them and parse reads them back.
        return elements;
    }

    /**
     * {@inheritDoc}
     */
    public Vector getInput() {
        return input;
    }

    /**
     * {@inheritDoc}
     */
    public Element getInputElement(String s) {
        // Any string that is not an integer leaves i at 0, so "x" or null silently returns input
        // 0. An integer out of range, such as "5" with three inputs or "-1", makes Vector.get
        // throw ArrayIndexOutOfBoundsException.
        int i = 0;
        try {
            i = Integer.parseInt(s);
        } catch (Exception e) {
        }

        return (Element) input.get(i);
    }

    /**
     * {@inheritDoc}
     */
    public Element getOutputElement(String s) {
        // Parsing works as in getInputElement. Which indices are valid depends on the type: "1"
        // exists only for circumcircle, perpendicular, sector and arrow-parallel (only when its
        // Arrow condition held), and the other types have at most one output.
        int i = 0;
        try {
            i = Integer.parseInt(s);
        } catch (Exception e) {
        }

        return (Element) elements.get(i);
    }

    /**
     * {@inheritDoc}
     */
    public int getType() {
        return type;
    }

    /**
     * Recreates data and elements, so calling this on a built composition drops all helpers and
     * outputs. All five colors get alpha 0, which keeps the composition itself invisible. Each
     * call also makes new reference points and a new nLine, so every composition has its own
     * copies, and they are not part of input.
     */
    public void initComposition() {
        data = new Vector();
        elements = new Vector();

        // Composition selbst ist unsichtbar
        stroke = new Color(0, 0, 0, 0);
        fill = new Color(0, 0, 0, 0);
        lighting = new Color(0, 0, 0, 0);
        label = new Color(0, 0, 0, 0);
        draftColor = new Color(0, 0, 0, 0);
        typeString = "composition";

        setElementName(Ralnolia.language.getString("composition_element_name"));
        // Koordinatenursprung
        oPoint = new Point("O", 0, 0);
        // oPoint sits at user (0, 0) and xPoint at (0, 1); both carry the name "O" but get
        // different load IDs, "O" and "X".
        oPoint.setUser(0.0, 0.0);

        // Both reference points get the same settings: not flagged as composition outputs, active,
        // invisible and moved.
        oPoint.setComposition(false);
        oPoint.setActive(true);
        oPoint.setVisible(false);
        oPoint.setMoved(true);
        oPoint.setLoadID("O");

        // Zweiter Punkt der Standard-Normale
        xPoint = new Point("O", 0, 0);
        xPoint.setUser(0.0, 1.0);

        xPoint.setComposition(false);
        xPoint.setActive(true);
        xPoint.setVisible(false);
        xPoint.setMoved(true);
        xPoint.setLoadID("X");

        // Standard-Normale
        nLine = new Line("n", 0, oPoint, xPoint, 0);
        // nLine is neither traced nor visible. In this file it appears only as an argument to
        // helper circles in the bisector, parallel and normal cases.
        nLine.setTrace(false);

        nLine.setComposition(false);
        nLine.setActive(true);
        nLine.setVisible(false);
    }

    /**
     * Tut nichts (ist nur wegen Interface)
     */
    public void mouseClicked(MouseEvent event) {
    }

    /**
     * {@inheritDoc}
     */
    public void mouseDragged(MouseEvent e1) {
    }

    /**
     * Tut nichts (ist nur wegen Interface)
     */
    public void mouseEntered(MouseEvent event) {
    }

    /**
     * Tut nichts (ist nur wegen Interface)
     */
    public void mouseExited(MouseEvent event) {
    }

    /**
     * Tut nichts (ist nur wegen Interface)
     */
    public void mouseMoved(MouseEvent event) {
    }

    /**
     * Wird ausgeführt, wenn die Maustaste auf dem Objekt gedrückt wurde.
     */
    public void mousePressed(MouseEvent event) {
    }

    /**
     * Wird ausgeführt, wenn die Maustaste nach Drücken auf dem Objekt losgelassen wurde
     */
    public void mouseReleased(MouseEvent event) {
    }

    /**
     * *****************************************************************
     * Ladefunktion fuer Composition                                   *
     * *****************************************************************
     */
    public boolean parse(JBoardPane out, String save) {
        // Reads one composition from tagged text, in this order: the name, then the data block
        // with its type and input tags, then the composition is created on the board, then its
        // properties and output blocks are read from the rest. tag(s, x) is used with index 1 as
        // the tag's content and index 0 as the text left over, so each read is followed by keeping
        // the remainder.
        try {
            String name;
            // Name (load : string)
            name = tag(save, "name")[1];
            save = tag(save, "name")[0];
            // Data
            String data = tag(save, "data")[1];
            // Rest
            save = tag(save, "data")[0];


            // Type defaults to -1. If BoardEvent.convert maps the tag text to something other than
            // -1, that number replaces the text; the text is then parsed as an integer. Any
            // exception keeps -1, and createComposition is still called with it.
            String typString = "-1";
            int type = -1;
            try {
                // Type

                typString = tag(data, "type")[1];
                if (BoardEvent.convert(typString) != -1) {
                    typString = "" + BoardEvent.convert(typString);
                }
                type = Integer.parseInt(typString);

            } catch (Exception e) {
            }

            // Input
            Vector inp = new Vector();
            // Loops while an input tag has non-empty content. Each ID is resolved with
            // searchLoadID on the board's element store and appended, so inp keeps the file's
            // order. The loop then drops that tag by keeping the remainder; tag is called three
            // times per pass on the same text.
            while (!tag(data, "input")[1].equals("")) {
                // Input (load : int[])

                inp.addElement(
                        out.element.searchLoadID(tag(data, "input")[1]));

                data = tag(data, "input")[0];

            }

            // Kompatibilität mit älteren Dateiversionen
            if (type == BoardEvent.MODE_COMPOSITION_NORMAL && inp.size() == 2) {
                String fileVersion = Ralnolia.fileVersion;
                // An unparsable Ralnolia.fileVersion leaves 0, which also passes the
                // older-than-0.98 test below. This branch runs only for the normal type when
                // exactly two inputs were read.
                double dFileVersion = 0;
                try {
                    dFileVersion = Double.parseDouble(fileVersion);
                } catch (Exception e) {
                }

                if (dFileVersion < 0.98) {
                    Line arrow;
                    // The input line is taken from index 0 if that entry is a Line, otherwise from
                    // index 1 without a check.
                    if (inp.get(0) instanceof Line) {
                        arrow = (Line) inp.get(0);
                    } else {
                        arrow = (Line) inp.get(1);
                    }
                    // The board mode is switched to MODE_LINE_SEGMENT only around createLine and is
                    // then set back to MODE_COMPOSITION_NORMAL before the composition itself is
                    // created.
                    out.setModus(BoardEvent.MODE_LINE_SEGMENT);

                    // The new segment runs from the old line's B to its A, with reversed end
                    // points. Its name is the old name plus a bracketed suffix from the language
                    // resource. Trace of inp: [L, P], remove L gives [P], add the new line gives
                    // [P, L'], which is already the order constructNormal wants.
                    out.createLine(arrow.getB(), arrow.getA(), arrow.getName() + " [" + Ralnolia.language.getString("composition_auto_name") + "]", false);
                    inp.remove(arrow);
                    // The new line is taken as the last entry of out.element.line, so this depends
                    // on createLine appending there. Its load ID is the prefix plus the number of
                    // lines: with twelve lines it is "MODE_COMPOSITION_NORMAL12".
                    Line line = (Line) out.element.line.lastElement();
                    line.setLoadID("MODE_COMPOSITION_NORMAL" + out.element.line.size());

                    line.setVisible(false);
                    line.setEditable(false);

                    out.setModus(BoardEvent.MODE_COMPOSITION_NORMAL);

                    inp.addElement(line);
                }

            }


            // The composition is then taken as the last entry of out.element.elements, and
            // everything below is applied to that object, not to this one.
            out.createComposition(type, inp, name, false);
            // Composition "erzeugen"
            Composition composition = (Composition) out.element.elements.lastElement();
            // Properties
            save = composition.parseProperties(save);



            // One output tag is read per output, in the order of composition.elements, which is
            // the order writeProperties writes them. An output whose tag content is empty keeps
            // its defaults. Otherwise its name is set and the remaining text goes to
            // parseProperties.
            for (int i = 0; i < composition.elements.size(); i++) {
                // Output (single element)
                String output = tag(save, "output")[1];
                save = tag(save, "output")[0];

                Element fromData = (Element) composition.elements.get(i);

                if (!output.equals("")) {
                    // Name
                    fromData.setName(tag(output, "name")[1]);
                    output = tag(output, "name")[0];
                    // Rest der Properties
                    fromData.parseProperties(output);
                }

            }
            return true;
        } catch (Exception e) {
            // Any exception returns false. Elements already created on the board, such as the
            // composition or the compatibility line, are not removed here.
            return false;
        }
    }

    /**
     * Searches outputs only, not helpers or inputs, and returns the first output whose load ID
     * equals loadID, or null if none does.
     */
    public Element searchLoadID(String loadID) {
        for (int i = 0; i < elements.size(); i++) {
            if (((Element) elements.get(i)).getLoadID().equals(loadID)) {
                return (Element) elements.get(i);
            }
        }
        return null;
    }

    /**
     * Like searchLoadID but matches getName(): the first output with an equal name wins, and null
     * means no output matched.
     */
    public Element searchName(String name) {
        for (int i = 0; i < elements.size(); i++) {
            if (((Element) elements.get(i)).getName().equals(name)) {
                return (Element) elements.get(i);
            }
        }
        return null;
    }

    /**
     * Replaces the helper vector itself; both calculate methods iterate whatever vector is set
     * here.
     */
    public void setData(Vector newData) {
        data = newData;
    }

    /**
     * {@inheritDoc}
     */
    public void setElements(Vector newElements) {
        // Replaces the outputs; draw, drawTrace, the changed flags, saving and both searches all
        // use the new vector.
        elements = newElements;
    }

    /**
     * Mögliche Eingabedaten für Composition als Vektor
     */
    public void setInput(Vector input) {
        // Replaces the inputs; data(), calculateChanged, writeData and the midpoint texts in
        // description and shortInfo all read this field.
        this.input = input;
    }

    /**
     * Changes only the field; helpers and outputs already built for the old type are not rebuilt.
     */
    public void setType(int newType) {
        type = newType;
    }

    /**
     * Liefert Vektor aller Namen; falls composition vorhanden wird rekursiv angehangen
     */
    public Vector vectorName() {
        // Collects names from the outputs only, appending each output's own vectorName in output
        // order. The composition's own name, its inputs and its helpers are not included; with no
        // outputs the result is empty.
        Vector all = new Vector();




        for (int i = 0; i < elements.size(); i++) {
            Vector cName = ((Element) elements.get(i)).vectorName();
            for (int j = 0; j < cName.size(); j++) {
                all.addElement(cName.get(j));
            }
        }

        return all;
    }

    public String writeData(String t) {
        // Writes the type as a number and then one input tag per input with its getId(), in the
        // current input order, which is already [point, line] for the swapping types. parse reads
        // these input contents back and passes each one to searchLoadID. Each tag line ends with a
        // newline followed by a space.
        String data = "";
        // Type
        data += t + "<type>" + getType() + "</type>\n ";


        // Input
        for (int i = 0; i < this.getInput().size(); i++) {
            data += t + "<input>"
                    + ((Element) (this.getInput().get(i))).getId()
                    + "</input>\n ";
        }


        return data;
    }

    /**
     *  Methode writeProperties schreibt alle für das jeweilige Element
     *  wichtigen Größen in einen String und liefert diesen zurück. Um die Kennzeichnung
     *  der Eigenschaften für Elemente, die zum Teil Kindelemente besitzen, zu garantieren,
     *  wird ein Tabulator-Prefix mit übergeben.
     *  @param t Tabulator-Prefix
     *  @return String mit Element-Information
     */
    public String writeProperties(String t) {
        // Starts with the base Element properties, then writes one output block per output in
        // elements order, holding the name, the id and the output's own properties one tab deeper.
        // parse reads these blocks back in the same order, taking the name and passing the rest to
        // parseProperties.
        String properties = "";
        // Properties Standard
        properties += super.writeProperties(t);
        // Elements
        for (int i = 0; i < elements.size(); i++) {

            properties += t + "<output>\n";
            properties += t + "\t<name>" + ((Element) elements.get(i)).getName() + "</name>\n";
            properties += t + "\t<id>" + ((Element) elements.get(i)).getId() + "</id>\n";
            properties += ((Element) elements.get(i)).writeProperties(t + "\t");
            properties += t + "</output>\n";
        }
        return properties;

    }

    /**
     * Never clears the flag. It sets the flag when change is true, when it is already set, or when
     * any input reports changed; only setChanged(false) resets it. Setting i to the size ends the
     * input loop early. Trace: change false, flag false, inputs [unchanged point, changed line];
     * at i = 1 the flag becomes true and the loop stops. The outputs then all receive the
     * resulting value.
     */
    public void calculateChanged(boolean change) {
        // Eigener Flag (auch für User)
        if (change) {
            setChanged(true);
        } else if (isChanged()) {
            // Setting true again goes through setChanged(true), which changes only this flag and
            // leaves the outputs to the loop below.
            setChanged(true);
        } else {
            // Flags aller Vaeter
            Vector myData = data();
            for (int i = 0; i < myData.size(); i++) {
                if (((Element) myData.get(i)).isChanged()) {
                    setChanged(true);
                    i = myData.size();
                }
            }
        }


        // Elements möglichst immer mit gleichem change-Wert
        for (int i = 0; i < elements.size(); i++) {
            ((Element) elements.get(i)).setChanged(isChanged());
        }

    }

    /**
     * Only a reset to false is passed on to the outputs. Setting true changes just this flag, and
     * calculateChanged copies the value to the outputs afterwards. Helpers in data are never
     * touched here.
     */
    public void setChanged(boolean change) {

        // Elements werden nur beim Zurücksetzen mit aktualisiert
        if (!change) {
            for (int i = 0; i < elements.size(); i++) {
                ((Element) elements.get(i)).setChanged(change);
            }
        }
        changed = change;

    }

    public String shortInfo() {
        // Uses the same type mapping as description(), including the split for the midpoint.
        switch (getType()) {
            // Each key is read through Ralnolia.language and wrapped by generateShort; a type
            // without its own case falls to the generic short text.
            case BoardEvent.MODE_COMPOSITION_ARROW_PARALLEL:
                return generateShort(Ralnolia.language.getString("composition_arrow_parallel_short"));

            case BoardEvent.MODE_COMPOSITION_BISECTOR:
                return generateShort(Ralnolia.language.getString("composition_bisector_short"));

            case BoardEvent.MODE_COMPOSITION_CIRCUMCIRCLE:
                return generateShort(Ralnolia.language.getString("composition_circumcircle_short"));
            case BoardEvent.MODE_COMPOSITION_CIRCUMCIRCLE_CENTER:

                return generateShort(Ralnolia.language.getString("composition_circumcircle_center_short"));

            case BoardEvent.MODE_COMPOSITION_MIDPOINT:
                // Like description(), this reads input 0 as stored after construction, so both
                // methods pick the same midpoint variant.
                if (input.get(0) instanceof Point) {
                    return generateShort(Ralnolia.language.getString("composition_midpoint_short_a"));
                } else {
                    return generateShort(Ralnolia.language.getString("composition_midpoint_short_b"));
                }
            case BoardEvent.MODE_COMPOSITION_MIRROR_LINE:
                return generateShort(Ralnolia.language.getString("composition_mirror_line_short"));
            case BoardEvent.MODE_COMPOSITION_MIRROR_POINT:
                return generateShort(Ralnolia.language.getString("composition_mirror_point_short"));
            case BoardEvent.MODE_COMPOSITION_NORMAL:
                return generateShort(Ralnolia.language.getString("composition_normal_short"));
            case BoardEvent.MODE_COMPOSITION_PARALLEL:
                return generateShort(Ralnolia.language.getString("composition_parallel_short"));
            case BoardEvent.MODE_COMPOSITION_PARALLELOGRAM_POINT:
                return generateShort(Ralnolia.language.getString("composition_parallelogram_point_short"));
            case BoardEvent.MODE_COMPOSITION_PERPENDICULAR:
                return generateShort(Ralnolia.language.getString("composition_perpendicular_short"));

            case BoardEvent.MODE_COMPOSITION_PERPENDICULAR_POINT:
                return generateShort(Ralnolia.language.getString("composition_perpendicular_point_short"));

            case BoardEvent.MODE_COMPOSITION_SECTOR:
                return generateShort(Ralnolia.language.getString("composition_sector_short"));

            default:
                return generateShort(Ralnolia.language.getString("composition_short"));
        }

    }
}
