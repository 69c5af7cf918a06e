/*
 * Listener for the Export button: each click calls ExportDialog.startExport, which disables the
 * button and starts the task.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportButtonListener implements ActionListener {

    final ExportDialog owner;


	ExportButtonListener(ExportDialog owner) {
		this.owner = owner;
	}


	@Override
	public void actionPerformed(ActionEvent e) {
        ExportDialog.startExport(owner);
    }

}
