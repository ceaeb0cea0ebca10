package unnamed;

public final class ArcEdgeShape extends AppHelpers {
    public ArcEdgeShape() {
    }

    @Override // unnamed.AppHelpers
    public final void onCubicBezier(PathBuilder path, float f, float f2) {
        path.reset(f2 * f, 180.0f, 90.0f);
        float f3 = f2 * 2.0f * f;
        ArcOperation arc = new ArcOperation(0.0f, 0.0f, f3, f3);
        arc.startAngle = 180.0f;
        arc.sweepAngle = 90.0f;
        path.operations.add(arc);
        ArcShadowOperation shadow = new ArcShadowOperation(arc);
        path.updateShadowAngle(180.0f);
        path.shadowOperations.add(shadow);
        path.currentShadowAngle = 270.0f;
        float f4 = (0.0f + f3) * 0.5f;
        float f5 = (f3 - 0.0f) / 2.0f;
        double d = 270.0f;
        path.endX = (float) Math.cos(Math.toRadians(d)) * f5 + f4;
        path.endY = f5 * (float) Math.sin(Math.toRadians(d)) + f4;
    }

    public ArcEdgeShape(int i) {
    }
}
