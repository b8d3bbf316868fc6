import java.util.TimerTask;

final class IdleTickTask extends TimerTask {

    private final FlowerBeeGame target;

    IdleTickTask(FlowerBeeGame target) {
        this.target = target;
    }

    public final void run() {
        if (((GameMenuCanvas) target).state == 0) {
            ((GameMenuCanvas) target).redrawFlag++;
        }
    }
}
