/*
 * Reads one shape entry from JSON into ShapeData: a closed flag under "c" and point lists under
 * "v", "i" and "o", optionally wrapped in an array. Each pair of neighbouring vertices becomes one
 * CubicCurveData, plus a closing curve when the flag is set. INSTANCE is the shared parser.
 */
package unnamed;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShapeDataParser implements jR {
  /**
   * The switch's case numbers follow this order: 0 "c", 1 "v", 2 "i", 3 "o".
   */
  public static final OD NAMES = OD.I("c", "v", "i", "o");

  public static final ShapeDataParser INSTANCE = new ShapeDataParser();

  @Override public final Object i(
      JsonReader reader, float scale) throws gi {
    List<PointF> vertices = null;
    List<PointF> inTangents = null;
    List<PointF> outTangents = null;
    boolean closed = false;

    // token 1 opens an array
    if (reader.z() == 1) {
      reader.a();
    }
    reader.b();

    while (reader.l()) {
      switch (reader.G(NAMES)) {
        case 0:
          closed = reader.r();
          break;
        case 1:
          vertices = Qw.c(reader, scale);
          break;
        case 2:
          inTangents = Qw.c(reader, scale);
          break;
        case 3:
          outTangents = Qw.c(reader, scale);
          break;
        default:
          reader.J();
          reader.U();
      }
    }
    reader.g();

    // token 2 closes an array
    if (reader.z() == 2) {
      reader.e();
    }

    // "c" may be absent and defaults to open, but all three point lists are required.
    if (vertices == null || inTangents == null || outTangents == null) {
      throw new IllegalArgumentException("Shape data was missing information.");
    }

    // With no vertices, the result is an open shape starting at the origin with no curves.
    if (vertices.isEmpty()) {
      return new ShapeData(new PointF(), false, Collections.<CubicCurveData>emptyList());
    }
    int length = vertices.size();
    PointF vertex = vertices.get(0);
    List<CubicCurveData> cubicCurveDatas = new ArrayList<>(length);
    // Curve i ends at vertex i. Its control points come from uC.a on the previous vertex with that
    // vertex's out tangent, and on vertex i with its in tangent. So "i" and "o" need at least as
    // many entries as "v"; for example, three vertices give two curves, or three if closed.
    for (int i = 1; i < length; i++) {
      PointF vertex2 = vertices.get(i);
      PointF previousVertex = vertices.get(i - 1);
      PointF cp1 = outTangents.get(i - 1);
      PointF cp2 = inTangents.get(i);
      PointF shapeCp1 = uC.a(previousVertex, cp1);
      PointF shapeCp2 = uC.a(vertex2, cp2);
      cubicCurveDatas.add(new CubicCurveData(shapeCp1, shapeCp2, vertex2));
    }
    if (closed) {
      PointF vertex2 = vertices.get(0);
      PointF previousVertex = vertices.get(length - 1);
      PointF cp1 = outTangents.get(length - 1);
      PointF cp2 = inTangents.get(0);
      PointF shapeCp1 = uC.a(previousVertex, cp1);
      PointF shapeCp2 = uC.a(vertex2, cp2);
      cubicCurveDatas.add(new CubicCurveData(shapeCp1, shapeCp2, vertex2));
    }

    return new ShapeData(vertex, closed, cubicCurveDatas);
  }
}
