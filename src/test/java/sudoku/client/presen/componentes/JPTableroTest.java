/*
 * Checks that a board loaded from an 81-digit string returns the same string and shows zero as an
 * empty cell.
 */
package sudoku.client.presen.componentes;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import sudoku.client.presen.JFSudokuTest;

class JPTableroTest
{
	@Test
	void loadYGetSudokuUsanElMismoOrdenYElCeroEsUnaCasillaVacia()
	{
		String sudoku = "";
		// i*7 mod 10 gives 0,7,4,1,8,5,2,9,6,3 in turn, so every digit, zero included, appears.
		for (int i=0; i<81; i++)
			sudoku += (i*7) % 10;
		JPTablero tablero = new JPTablero(sudoku, null);

		assertEquals(sudoku, tablero.getSudoku());
		//La primera casilla de jp11 es el caracter 0 ('0') y la segunda el 1 ('7')
		List<JTextField> casillas = JFSudokuTest.buscar(tablero, JTextField.class);
		assertEquals("", casillas.get(0).getText());
		assertEquals("7", casillas.get(1).getText());
	}
}
