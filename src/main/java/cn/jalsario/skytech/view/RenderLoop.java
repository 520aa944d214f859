/*
 * Draws a frame about every 16 milliseconds on the thread ControlPanel starts, for as long as
 * panel.running stays true. Any exception from a frame is swallowed, so only clearing running ends
 * the loop.
 */
package cn.jalsario.skytech.view;

// Main rendering loop
final class RenderLoop implements Runnable {
	final ControlPanel panel;

    RenderLoop(ControlPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        while (panel.running) {
            try {
                panel.drawFrame();
                Thread.sleep(16);
            } catch (Exception e) {
                // Ignore errors and keep rendering
            }
        }
    }
}
