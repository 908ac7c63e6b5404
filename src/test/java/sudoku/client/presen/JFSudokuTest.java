package sudoku.client.presen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import sudoku.client.presen.componentes.JPTablero;

class JFSudokuTest
{
	private List<JFSudoku> ventanas = new ArrayList<JFSudoku>();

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
	void crearNuevoAbreUnTableroVacioYElBotonPasaAGuardar()
	{
		JFSudoku ventana = abrirVentana();
		AbstractButton crearNuevo = boton(ventana, "Crear nuevo");
		crearNuevo.doClick();

		assertEquals("0".repeat(81), tablero(ventana, "Nuevo").getSudoku());
		assertEquals("Guardar", crearNuevo.getText());
	}

	/** Como la arranca JFSudoku.main */
	private JFSudoku abrirVentana()
	{
		JFSudoku ventana = new JFSudoku();
		ventana.setVisible(true);
		ventanas.add(ventana);
		return ventana;
	}

	static String log(JFSudoku ventana)
	{
		return buscar(ventana, JEditorPane.class).get(0).getText();
	}

	static AbstractButton boton(JFSudoku ventana, String texto)
	{
		for (AbstractButton b : buscar(ventana, AbstractButton.class))
			if (b.getText().equals(texto))
				return b;
		throw new AssertionError("No hay boton " + texto);
	}

	static JPTablero tablero(JFSudoku ventana, String titulo)
	{
		JTabbedPane pestanas = buscar(ventana, JTabbedPane.class).get(0);
		int indice = pestanas.indexOfTab(titulo);
		assertTrue(indice >= 0, "No hay pestana " + titulo);
		return (JPTablero) pestanas.getComponentAt(indice);
	}

	static <T> List<T> buscar(Container contenedor, Class<T> tipo)
	{
		List<T> encontrados = new ArrayList<T>();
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
