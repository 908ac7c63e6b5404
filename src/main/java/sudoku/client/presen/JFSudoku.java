/*
 * Swing window for a sudoku player. The constructor builds a fixed-position form and creates a
 * Proxy that exports the player for server callbacks. Conectar looks up the server and fills the
 * list of sudoku ids; double-clicking an id opens its board in a tab titled with that id. "Crear
 * nuevo" opens a blank tab titled "Nuevo", which the same button, relabeled "Guardar", later
 * saves. Tab titles are the shared key: moves on the selected tab go to the server under its
 * title, and server updates reach every tab whose title equals the received id.
 */
package sudoku.client.presen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import sudoku.client.comunicaciones.Proxy;
import sudoku.client.presen.componentes.JPTablero;

public class JFSudoku 
extends JFrame
implements IVentanaJugador
{
	private JPanel jContentPane = null;
	private JScrollPane jScrollPaneSudokus = null;
	private JList jlSudokus = null;
	private JTabbedPane jTabbedPane = null;
	private JLabel jLabelServidor = null;
	private JTextField jtfServidor = null;
	private JLabel jLabelPuerto = null;
	private JTextField jtfPuerto = null;
	private JButton jbConectar = null;
	/**
	 * Backing model of the sudoku list; showSudokus clears and refills it on every successful
	 * connect.
	 */
	private DefaultListModel modeloSudokus = new DefaultListModel();
	private JScrollPane getJScrollPaneSudokus() 
	{
		if (jScrollPaneSudokus == null) {
			jScrollPaneSudokus = new JScrollPane();
			jScrollPaneSudokus.setBounds(5, 88, 126, 315);
			jScrollPaneSudokus.setViewportView(getJlSudokus());
		}
		return jScrollPaneSudokus;
	}

	/**
	 * This method initializes jlSudokus	
	 * 	
	 * @return javax.swing.JList	
	 */    
	private JList getJlSudokus() {
		if (jlSudokus == null) {
			jlSudokus = new JList();
		}
		jlSudokus.setModel(modeloSudokus);
		// Only a double click opens a board; a single click just selects the entry.
		jlSudokus.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				if (e.getClickCount() == 2)
				{
					showSudoku();
				}
			}
		});
		return jlSudokus;
	}

	protected void showSudoku()
	{
		try
		{
			int index = jlSudokus.getSelectedIndex();
			// Returns quietly when nothing is selected, which getSelectedIndex reports as -1.
			if (index == -1)
				return;
			
			//Recuperamos el sudoku completo. El nombre del model es justo el id de la cadena
			String id = jlSudokus.getSelectedValue().toString();
			// The proxy passes this player's Jugador to the server together with the id.
			String sudoku = proxy.getSudoku(id);
			//Creamos un tablero de esto y lo añadimos en una nueva pestaña
			JPTablero j = new JPTablero(sudoku, this);
			// The title must be exactly the id, because actualizaSudoku, jugadorColoca and
			// jugadorQuita find boards by tab title; opening the same id twice adds a second tab,
			// and both receive updates.
			jTabbedPane.add(id, j);
			log(sudoku);
		} catch(Exception ex)
		{
			logError(ex.toString());
		}
	}

	/**
	 * This method initializes jTabbedPane	
	 * 	
	 * @return javax.swing.JTabbedPane	
	 */    
	private JTabbedPane getJTabbedPane() {
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();
			jTabbedPane.setBounds(136, 57, 420, 348);
		}
		return jTabbedPane;
	}

	/**
	 * This method initializes jtfServidor	
	 * 	
	 * @return javax.swing.JTextField	
	 */    
	private JTextField getJtfServidor() {
		if (jtfServidor == null) {
			jtfServidor = new JTextField();
			jtfServidor.setBounds(64, 17, 148, 21);
			jtfServidor.setText("127.0.0.1");
		}
		return jtfServidor;
	}

	/**
	 * This method initializes jtfPuerto	
	 * 	
	 * @return javax.swing.JTextField	
	 */    
	private JTextField getJtfPuerto() {
		if (jtfPuerto == null) {
			jtfPuerto = new JTextField();
			jtfPuerto.setBounds(288, 19, 86, 19);
			jtfPuerto.setText("2995");
		}
		return jtfPuerto;
	}

	/**
	 * This method initializes jbConectar	
	 * 	
	 * @return javax.swing.JButton	
	 */    
	private JButton getJbConectar() {
		if (jbConectar == null) {
			jbConectar = new JButton();
			jbConectar.setBounds(447, 14, 105, 22);
			jbConectar.setText("Conectar");
			jbConectar.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					conectar();
				}
			});
		}
		return jbConectar;
	}

	protected void conectar()
	{
		try
		{
			// The list is refreshed only when the lookup succeeds; each kind of failure is logged
			// with its own message.
			proxy.conectar(jtfServidor.getText(), jtfPuerto.getText());
			log("Conectado");
			showSudokus();
		} catch (MalformedURLException e)
		{
			logError("URL mal formada");
		} catch (RemoteException e)
		{
			logError("Error de comunicaciones: "+ e.toString());
		} catch (NotBoundException e)
		{
			logError("El servidor no est\u00e1 escuchando");
		}
	}

	private void showSudokus()
	{
		try
		{
			// Cleared before fetching, so a failed fetch leaves the list empty rather than showing
			// the previous server's ids.
			modeloSudokus.removeAllElements();
			Vector sudokus = proxy.getSudokus();
			for (int i=0; i< sudokus.size(); i++)
				modeloSudokus.addElement(sudokus.get(i));
		} catch (RemoteException ex) {
			logError(ex.toString());
		} catch (SQLException ex) {
			logError(ex.toString());
		}
	}
	
	private void logError(String mensaje)
	{
		// The message is prepended, so the newest entry is on top; select(0,0) moves the caret to
		// the start so that entry stays in view.
		mensaje = "<font color=red>"+ mensaje+"</font>"+ jepLog.getText();
		jepLog.setText(mensaje);
		jepLog.select(0,0);
	}
	

	private void log(String mensaje)
	{
		// Same prepending as logError, in blue.
		mensaje = "<font color=blue>"+ mensaje+"</font>"+ jepLog.getText();
		jepLog.setText(mensaje);
		jepLog.select(0,0);
	}


	/**
	 * This method initializes jScrollPaneLog	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */    
	private JScrollPane getJScrollPaneLog() {
		if (jScrollPaneLog == null) {
			jScrollPaneLog = new JScrollPane();
			jScrollPaneLog.setBounds(6, 407, 551, 87);
			jScrollPaneLog.setViewportView(getJepLog());
		}
		return jScrollPaneLog;
	}

	/**
	 * This method initializes jepLog	
	 * 	
	 * @return javax.swing.JEditorPane	
	 */    
	private JEditorPane getJepLog() {
		if (jepLog == null) {
			jepLog = new JEditorPane();
			// HTML content lets log and logError color their entries with font tags.
			jepLog.setContentType("text/html");
		}
		return jepLog;
	}

	/**
	 * This method initializes jtfNombre	
	 * 	
	 * @return javax.swing.JTextField	
	 */    
	private JTextField getJtfNombre() {
		if (jtfNombre == null) {
			jtfNombre = new JTextField();
			jtfNombre.setBounds(377, 20, 67, 17);
			jtfNombre.setText("jugador1");
		}
		return jtfNombre;
	}

	/**
	 * This method initializes jbCrearNuevo	
	 * 	
	 * @return javax.swing.JButton	
	 */    
	private JButton getJbCrearNuevo() {
		if (jbCrearNuevo == null) {
			jbCrearNuevo = new JButton();
			jbCrearNuevo.setBounds(5, 57, 124, 24);
			jbCrearNuevo.setText("Crear nuevo");
			jbCrearNuevo.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					// The button label doubles as its mode: "Guardar" while a new board is open,
					// "Crear nuevo" otherwise.
					if (jbCrearNuevo.getText().equals("Guardar"))
					{
						guardar();
					} else
					{
						crearNuevo();
					}
				}
			});
		}
		return jbCrearNuevo;
	}

	protected void guardar()
	{
		// Saves each tab titled "Nuevo". On success the button returns to "Crear nuevo" and the
		// tab closes; on failure the tab stays open so the save can be retried.
		for (int i=0; i< jTabbedPane.getTabCount(); i++)
		{
			String title = jTabbedPane.getTitleAt(i);
			if (title.equals("Nuevo"))
			{
				//El tablero al completo
				JPTablero j = (JPTablero) jTabbedPane.getComponentAt(i);
				String sudoku = j.getSudoku();
				try
				{
					proxy.guardar(sudoku);
					
					jbCrearNuevo.setText("Crear nuevo");
					jTabbedPane.remove(i);
					log("Sudoku guardado. Vuelva a conectarse para verlo");
					
				} catch(RemoteException e)
				{
					logError("Error de comunicaciones");
				} catch(SQLException e)
				{
					logError("Error al guardar: "+ e.toString());
				}
			}
		}
	}

	protected void crearNuevo()
	{
		jbCrearNuevo.setText("Guardar");
		JPTablero j = new JPTablero(this);
		// The "Nuevo" title marks the board as unsaved: guardar looks for it, and the move
		// callbacks skip it so nothing is sent to the server.
		jTabbedPane.add(j, "Nuevo");
	}

	public static void main(String[] args) 
	{
		JFSudoku j = new JFSudoku();
		j.setVisible(true);
	}
	
	public JFSudoku()
	{
		// initialize must run first, because it creates jtfNombre and jepLog, which the Proxy name
		// and the log calls below read.
		initialize();
	    try
		{
			// The name field's initial text, "jugador1", becomes the RMI binding name; if this
			// fails, the error is logged and proxy stays null.
			proxy = new Proxy(jtfNombre.getText(), this);
			log("Jugador escuchando");
		} catch(Exception ex)
		{
			logError(ex.toString());
		}
	}
	    
	private void initialize()
	{
		this.setSize(569, 527);
		this.setContentPane(getJContentPane());
		this.setTitle("Sudokus");
		this.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				// Exiting the JVM also ends the exported Jugador and its registry.
				System.exit(0);
			}
		});
	}
	
	private JPanel getJContentPane() 
	{
		if (jContentPane == null) 
		{
			jLabelPuerto = new JLabel();
			jLabelServidor = new JLabel();
			jContentPane = new JPanel();
			// With no layout manager, the setBounds calls in the getters fix every component's
			// absolute position.
			jContentPane.setLayout(null);
			jLabelServidor.setBounds(5, 12, 59, 25);
			jLabelServidor.setText("Servidor:");
			jLabelPuerto.setBounds(223, 15, 65, 23);
			jLabelPuerto.setText("Puerto:");
			jContentPane.add(getJScrollPaneSudokus(), null);
			jContentPane.add(getJTabbedPane(), null);
			jContentPane.add(jLabelServidor, null);
			jContentPane.add(getJtfServidor(), null);
			jContentPane.add(jLabelPuerto, null);
			jContentPane.add(getJtfPuerto(), null);
			jContentPane.add(getJbConectar(), null);
			jContentPane.add(getJScrollPaneLog(), null);
			jContentPane.add(getJtfNombre(), null);
			jContentPane.add(getJbCrearNuevo(), null);
		}
		return jContentPane;
	}

	private JScrollPane jScrollPaneLog = null;
	private JEditorPane jepLog = null;
	private JTextField jtfNombre = null;
	private JButton jbCrearNuevo = null;
	protected Proxy proxy;
	public Proxy getProxy() {
		return proxy;
	}

	public void setProxy(Proxy proxy) {
		this.proxy = proxy;
	}

	public void jugadorColoca(byte idCuadricula, byte numero, byte fila,
			byte columna) throws RemoteException 
	{
		// The move belongs to the board in the selected tab, and its title is sent as the sudoku
		// id; for example, tab "7" leads to poner("7", ...).
		int index = jTabbedPane.getSelectedIndex();
		String id = jTabbedPane.getTitleAt(index);
		if (id.equalsIgnoreCase("Nuevo"))
			return;
		try
		{
			proxy.poner(id, idCuadricula, numero, fila, columna);
		} catch(RemoteException e)
		{
			logError("Error de comunicaciones: "+ e.toString());
		}
	}


	public void actualizaSudoku(final int id, final String sudoku) throws RemoteException
	{
		//Llega por RMI: los componentes se tocan en el hilo de eventos de Swing
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				log("Recibo cambio sobre el "+id);
				//Buscamos la pestaña correspondiente al id y actualizamos
				for (int i=0; i< jTabbedPane.getTabCount(); i++)
				{
					String title = jTabbedPane.getTitleAt(i);
					// The int id is compared as its decimal text, so id 12 matches tabs titled
					// "12".
					if (title.equals(id+""))
					{
						//El tablero al completo
						JPTablero j = (JPTablero) jTabbedPane.getComponentAt(i);
						j.load(sudoku);
					}
				}
			}
		});
	}

	public void jugadorQuita(byte idCuadricula, byte fila, byte columna) throws RemoteException 
	{
		int index = jTabbedPane.getSelectedIndex();
		// Mirrors jugadorColoca: the title of the selected tab is the id, and "Nuevo" boards stay
		// local.
		String id = jTabbedPane.getTitleAt(index);
		if (id.equalsIgnoreCase("Nuevo"))
			return;
		try
		{
			proxy.quitar(id, idCuadricula, fila, columna);
		} catch(RemoteException e)
		{
			logError("Error de comunicaciones: "+ e.toString());
		}
	}



}
