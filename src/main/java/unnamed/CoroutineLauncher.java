package unnamed;

/**
 * The LaTeX handed to the solver screen: the output and camera screens set it before the solver
 * comes back, and the solver loads and clears it. The shrinker kept it in one class with
 * kotlinx.coroutines' launch, which its users call as BuildersKt.launch.
 */
public final class CoroutineLauncher {
    public static String pendingLatex;

    private CoroutineLauncher() {
    }
}
