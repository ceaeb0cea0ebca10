/*
 * Links and resolves a node for an Mc widget. d() adds two-way links between the node in h and one
 * node of each counted child, and from h to the widget's own two nodes. a() later sets h from the
 * g values of the nodes in its l list plus u0, and e() copies the result into the widget's Y or Z.
 * The type s0 decides the side: 0 and 1 use the d pair, 2 and 3 the e pair.
 */
package unnamed;

import java.util.ArrayList;

public final class BarrierAnchorRun extends eU {
    public BarrierAnchorRun(Aj widget) {
        super(widget);
    }

    @Override
    public final void d() {
        Aj widget = this.b;
        if (widget instanceof Mc) {
            Jl start = this.h;
            start.b = true;
            Mc barrier = (Mc) widget;
            int barrierType = barrier.s0;
            boolean allowsGoneWidget = barrier.t0;
            int i = 0;
            Jl end;
            switch (barrierType) {
                case 0:
                    start.e = 4;
                    while (i < barrier.r0) {
                        Aj child = barrier.q0[i];
                        // A child whose g0 is 8 is skipped unless t0 is true. A kept child's node
                        // lists start in k, and start lists the node in l, which is the mirror of
                        // what addDependency does.
                        if (allowsGoneWidget || child.g0 != 8) {
                            Jl node = child.d.h;
                            node.k.add(start);
                            start.l.add(node);
                        }
                        i++;
                    }
                    // After the children, start lists the widget's own h and i nodes of the same
                    // pair in its k list.
                    addDependency(widget.d.h);
                    end = widget.d.i;
                    addDependency(end);
                    return;
                case 1:
                    start.e = 5;
                    while (i < barrier.r0) {
                        Aj child = barrier.q0[i];
                        if (allowsGoneWidget || child.g0 != 8) {
                            Jl node = child.d.i;
                            node.k.add(start);
                            start.l.add(node);
                        }
                        i++;
                    }
                    addDependency(widget.d.h);
                    end = widget.d.i;
                    addDependency(end);
                    return;
                case 2:
                    start.e = 6;
                    while (i < barrier.r0) {
                        Aj child = barrier.q0[i];
                        if (allowsGoneWidget || child.g0 != 8) {
                            Jl node = child.e.h;
                            node.k.add(start);
                            start.l.add(node);
                        }
                        i++;
                    }
                    addDependency(widget.e.h);
                    end = widget.e.i;
                    addDependency(end);
                    return;
                case 3:
                    start.e = 7;
                    while (i < barrier.r0) {
                        Aj child = barrier.q0[i];
                        if (allowsGoneWidget || child.g0 != 8) {
                            Jl node = child.e.i;
                            node.k.add(start);
                            start.l.add(node);
                        }
                        i++;
                    }
                    addDependency(widget.e.h);
                    end = widget.e.i;
                    addDependency(end);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public final void a(Linkable linkable) {
        Mc barrier = (Mc) this.b;
        int barrierType = barrier.s0;
        Jl start = this.h;
        int max = 0;
        // min starts at -1 as an unset marker, so the first g always replaces it. Types 0 and 2
        // use the minimum and types 1 and 3 the maximum: g values 10 and 30 with u0 = 5 give 15 or
        // 35. An empty l list gives u0 - 1 or u0.
        int min = -1;
        for (Jl node : (ArrayList<Jl>) start.l) {
            int value = node.g;
            if (min == -1 || value < min) {
                min = value;
            }
            if (max < value) {
                max = value;
            }
        }
        if (barrierType == 0 || barrierType == 2) {
            start.d(min + barrier.u0);
        } else {
            start.d(max + barrier.u0);
        }
    }

    @Override
    public final void e() {
        Aj widget = this.b;
        if (widget instanceof Mc) {
            int barrierType = ((Mc) widget).s0;
            Jl start = this.h;
            // Types 0 and 1 write Y. Every other type writes Z, including types outside 0 to 3.
            if (barrierType == 0 || barrierType == 1) {
                widget.Y = start.g;
            } else {
                widget.Z = start.g;
            }
        }
    }

    public final void addDependency(Jl node) {
        Jl start = this.h;
        start.k.add(node);
        node.l.add(start);
    }

    @Override
    public final boolean k() {
        return false;
    }

    @Override
    public final void f() {
        this.c = null;
        this.h.c();
    }
}
