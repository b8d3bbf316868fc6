/*
 * Timer task that increments the game's redraw counter on each run, but only while the game's
 * state is 0.
 */
import java.util.TimerTask;

final class IdleTickTask extends TimerTask {

    private final FlowerBeeGame target;

    IdleTickTask(FlowerBeeGame target) {
        this.target = target;
    }

    public final void run() {
        if (target.state == 0) {
            target.redrawFlag++;
        }
    }
}
