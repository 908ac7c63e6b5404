/*
 * End-to-end Swing tests that start one RMI sudoku server on a free port and drive real JFSudoku
 * windows through their components, as a user would. Helpers find components by type or current
 * text with a recursive walk of the container tree. To type into a cell, a helper sets its text,
 * sends a key release, and waits for the event queue to drain. Every window a test opens is kept
 * in ventanas and disposed after that test. Sudoku ids are 1-based positions in the server's list,
 * so the id of a fresh save is the list size.
 */
package sudoku.client.presen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.net.ServerSocket;
import java.rmi.Naming;
import java.rmi.registry.LocateRegistry;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import sudoku.client.presen.componentes.JPTablero;
import sudoku.server.comunicaciones.ISudokuServer;
import sudoku.server.comunicaciones.SudokuServer;

public class JFSudokuTest
{
	//La casilla 41 de getSudoku: cuadricula 4 (jp22), fila 1, columna 2. jp22 es la quinta
	//cuadricula que JPTablero anade, asi que su campo es tambien el 41 en orden de componentes.
	private static final int CASILLA = 41;
	/**
	 * Port of the shared server as text, written once before any test and reused when connecting
	 * windows.
	 */
	private static String puerto;
	private static ISudokuServer servidor;
	/**
	 * Filled only by abrirVentana; JUnit creates a new instance for each test, so this list holds
	 * just that test's windows.
	 */
	private List<JFSudoku> ventanas = new ArrayList<JFSudoku>();

	@BeforeAll
	static void arrancarServidor() throws Exception
	{
		// The registry is created on a port that was free a moment before.
		puerto = puertoLibre() + "";
		SudokuServer.main(new String[] {puerto});
		// Same URL form a client builds, so the lookup fails if the server bound another name.
		servidor = (ISudokuServer) Naming.lookup("rmi://127.0.0.1:" + puerto + "/sudokuserver");
	}

	@AfterEach
	void cerrarVentanas()
	{
		for (JFSudoku ventana : ventanas)
			ventana.dispose();
	}

	@Test
	void alArrancarElJugadorEscucha()
	{
		assertTrue(log(abrirVentana()).contains("Jugador escuchando"));
	}

	@Test
	void crearNuevoAbreUnTableroVacioYElBotonPasaAGuardar() throws Exception
	{
		JFSudoku ventana = abrirVentana();
		AbstractButton crearNuevo = boton(ventana, "Crear nuevo");
		crearNuevo.doClick();

		// A new board is 81 zeros, zero being an empty cell.
		assertEquals("0".repeat(81), tablero(ventana, "Nuevo").getSudoku());
		assertEquals("Guardar", crearNuevo.getText());
		//Sin conectar: ni colocar ni borrar en el tablero nuevo llega al servidor
		JTextField casilla = buscar(tablero(ventana, "Nuevo"), JTextField.class).get(CASILLA);
		// With no connection, placing and clearing a number must not throw; the test has no
		// assertion after this and passes if nothing fails.
		teclea(casilla, "6");
		teclea(casilla, "");
	}

	@Test
	void conectarListaLosSudokusDelServidorOAvisaDelError() throws Exception
	{
		// Saves a sudoku first so the listed ids are not an empty list.
		servidor.guardar("0".repeat(81));
		JFSudoku ventana = abrirVentana();
		conectar(ventana, puerto);
		assertTrue(log(ventana).contains("Conectado"));
		// The window's list model must hold exactly the ids the server returns, in the same order.
		assertEquals(servidor.getSudokus(), Collections.list(((DefaultListModel) lista(ventana).getModel()).elements()));

		// Nothing listens on a fresh free port, so the lookup fails with a communication error.
		conectar(ventana, puertoLibre() + "");
		assertTrue(log(ventana).contains("Error de comunicaciones"));
		int puertoSinServidor = puertoLibre();
		// A registry with nothing bound under sudokuserver gives the not-bound message instead.
		LocateRegistry.createRegistry(puertoSinServidor);
		conectar(ventana, puertoSinServidor + "");
		assertTrue(log(ventana).contains("El servidor no est"));
		// Finds the server field by its default text; a host containing a space makes the RMI URL
		// malformed.
		campo(ventana, "127.0.0.1").setText("mal servidor");
		boton(ventana, "Conectar").doClick();
		assertTrue(log(ventana).contains("URL mal formada"));
	}

	@Test
	void abrirUnSudokuLoMuestraEnUnaPestanaConSuId() throws Exception
	{
		// Ten digits repeated 8 times give 80 characters, plus one gives the 81 cells.
		String sudoku = "1234567890".repeat(8) + "1";
		String id = nuevoSudoku(sudoku);
		JFSudoku ventana = abrirVentana();
		conectar(ventana, puerto);
		// Nothing is selected yet, so showSudoku must not open a tab.
		ventana.showSudoku();
		assertEquals(0, buscar(ventana, JTabbedPane.class).get(0).getTabCount());

		abrir(ventana, id);
		assertEquals(sudoku, tablero(ventana, id).getSudoku());
	}

	@Test
	void unNumeroColocadoLlegaAlServidorYALosOtrosJugadoresYQuitarloLoBorra() throws Exception
	{
		String id = nuevoSudoku("0".repeat(81));
		JFSudoku ventana = abrirVentana();
		JFSudoku otra = abrirVentana();
		conectar(ventana, puerto);
		conectar(otra, puerto);
		abrir(ventana, id);
		abrir(otra, id);
		List<JTextField> casillas = buscar(tablero(ventana, id), JTextField.class);
		// Records, for each change to the watched cell in the second window, whether it ran on the
		// event dispatch thread.
		final List<Boolean> enHiloDeEventos = new ArrayList<Boolean>();
		buscar(tablero(otra, id), JTextField.class).get(CASILLA).getDocument().addDocumentListener(new DocumentListener()
		{
			public void insertUpdate(DocumentEvent e) { enHiloDeEventos.add(SwingUtilities.isEventDispatchThread()); }
			public void removeUpdate(DocumentEvent e) { enHiloDeEventos.add(SwingUtilities.isEventDispatchThread()); }
			public void changedUpdate(DocumentEvent e) {}
		});

		// A non-digit must not reach the server, so the stored sudoku stays all zeros.
		teclea(casillas.get(0), "x");
		assertEquals("0".repeat(81), ventana.getProxy().getSudoku(id));

		teclea(casillas.get(CASILLA), "8");
		assertEquals('8', ventana.getProxy().getSudoku(id).charAt(CASILLA));
		assertEquals('8', tablero(otra, id).getSudoku().charAt(CASILLA));
		assertTrue(log(otra).contains("Recibo cambio sobre el " + id));

		teclea(casillas.get(CASILLA), "");
		assertEquals("0".repeat(81), ventana.getProxy().getSudoku(id));
		assertEquals("0".repeat(81), tablero(otra, id).getSudoku());
		// Exactly two changes are expected, one insert for the 8 and one removal, both on the
		// event thread.
		assertEquals(List.of(true, true), enHiloDeEventos);
	}

	@Test
	void guardarUnSudokuNuevoLoAnadeALaLista() throws Exception
	{
		JFSudoku ventana = abrirVentana();
		conectar(ventana, puerto);
		// Count taken before saving; the new sudoku must be the one extra entry.
		int antes = servidor.getSudokus().size();
		AbstractButton crearNuevo = boton(ventana, "Crear nuevo");
		crearNuevo.doClick();
		teclea(buscar(tablero(ventana, "Nuevo"), JTextField.class).get(CASILLA), "6");
		// An unsaved board is not on the server until the button is pressed again.
		assertEquals(antes, servidor.getSudokus().size());

		// The button now reads Guardar, so this click saves the board and closes the Nuevo tab.
		crearNuevo.doClick();
		assertEquals("Crear nuevo", crearNuevo.getText());
		assertEquals(-1, buscar(ventana, JTabbedPane.class).get(0).indexOfTab("Nuevo"));
		assertTrue(log(ventana).contains("Sudoku guardado"));
		// Connecting again reloads the list, which must now include the saved sudoku.
		boton(ventana, "Conectar").doClick();
		assertEquals(antes + 1, lista(ventana).getModel().getSize());
		// The saved sudoku is last, at index antes, because ids follow save order.
		String id = lista(ventana).getModel().getElementAt(antes).toString();
		abrir(ventana, id);
		assertEquals('6', tablero(ventana, id).getSudoku().charAt(CASILLA));
	}

	/** Como la arranca JFSudoku.main */
	private JFSudoku abrirVentana()
	{
		JFSudoku ventana = new JFSudoku();
		ventana.setVisible(true);
		ventanas.add(ventana);
		return ventana;
	}

	/**
	 * The returned id is right only if no other save happens between guardar and getSudokus.
	 */
	private static String nuevoSudoku(String sudoku) throws Exception
	{
		servidor.guardar(sudoku);
		return servidor.getSudokus().size() + "";
	}

	private static int puertoLibre() throws Exception
	{
		// Port 0 lets the system pick a free port; the socket is closed on return so the port can
		// be bound again.
		try (ServerSocket socket = new ServerSocket(0))
		{
			return socket.getLocalPort();
		}
	}

	private static void conectar(JFSudoku ventana, String puerto)
	{
		//Servidor, Puerto y nombre son los campos de la propia ventana, en ese orden
		List<JTextField> campos = new ArrayList<JTextField>();
		// Only the content pane's direct children are read, so text fields nested in panels such
		// as the board cells are not counted.
		for (Component c : ventana.getContentPane().getComponents())
			if (c instanceof JTextField)
				campos.add((JTextField) c);
		campos.get(1).setText(puerto);
		boton(ventana, "Conectar").doClick();
	}

	/** Selecciona el id en la lista y lo abre, como el doble clic */
	private static void abrir(JFSudoku ventana, String id)
	{
		JList lista = lista(ventana);
		// If no element matches, the selection stays as it was and showSudoku acts on that.
		for (int i=0; i< lista.getModel().getSize(); i++)
			if (lista.getModel().getElementAt(i).toString().equals(id))
				lista.setSelectedIndex(i);
		ventana.showSudoku();
	}

	/** El texto de la casilla y la tecla soltada que le llega al escribirlo; espera a que se
	 *  pinten los cambios que el servidor devuelve */
	private static void teclea(JTextField casilla, String texto) throws Exception
	{
		// setText alone fires no key listener, so the key release is sent by hand to trigger the
		// window's handling.
		casilla.setText(texto);
		casilla.dispatchEvent(new KeyEvent(casilla, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
				KeyEvent.VK_UNDEFINED, KeyEvent.CHAR_UNDEFINED));
		// invokeAndWait on an empty task returns only after every event queued before it has run,
		// including updates the server pushed back.
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
	}

	private static JList lista(JFSudoku ventana)
	{
		return buscar(ventana, JList.class).get(0);
	}

	private static JTextField campo(JFSudoku ventana, String texto)
	{
		for (JTextField campo : buscar(ventana, JTextField.class))
			if (campo.getText().equals(texto))
				return campo;
		throw new AssertionError("No hay campo " + texto);
	}

	static String log(JFSudoku ventana)
	{
		// The first JEditorPane found is taken as the log.
		return buscar(ventana, JEditorPane.class).get(0).getText();
	}

	static AbstractButton boton(JFSudoku ventana, String texto)
	{
		// Buttons are found by their current text, so after Crear nuevo changes to Guardar the old
		// text no longer finds it.
		for (AbstractButton b : buscar(ventana, AbstractButton.class))
			if (b.getText().equals(texto))
				return b;
		throw new AssertionError("No hay boton " + texto);
	}

	static JPTablero tablero(JFSudoku ventana, String titulo)
	{
		JTabbedPane pestanas = buscar(ventana, JTabbedPane.class).get(0);
		int indice = pestanas.indexOfTab(titulo);
		// indexOfTab returns -1 for a missing title, which fails here with the title in the
		// message.
		assertTrue(indice >= 0, "No hay pestana " + titulo);
		return (JPTablero) pestanas.getComponentAt(indice);
	}

	public static <T> List<T> buscar(Container contenedor, Class<T> tipo)
	{
		List<T> encontrados = new ArrayList<T>();
		// Depth first: each component is checked before its children, and this order fixes the
		// index CASILLA refers to.
		for (Component c : contenedor.getComponents())
		{
			if (tipo.isInstance(c))
				encontrados.add(tipo.cast(c));
			if (c instanceof Container)
				encontrados.addAll(buscar((Container) c, tipo));
		}
		return encontrados;
	}
}
