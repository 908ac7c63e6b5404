package sudoku.client.presen.componentes;

import javax.swing.JPanel;

import sudoku.client.presen.IVentanaJugador;

/**
 * The 9x9 board as nine JPCuadricula boxes named jpRC. Box ids run row-major, id = (R-1)*3 +
 * (C-1), so jp23 is 5.
 */
public class JPTablero extends JPanel 
{
	private JPCuadricula jp11 = null;
	private JPCuadricula jp12 = null;
	private JPCuadricula jp13 = null;
	private JPCuadricula jp21 = null;
	private JPCuadricula jp22 = null;
	private JPCuadricula jp23 = null;
	private JPCuadricula jp31 = null;
	private JPCuadricula jp32 = null;
	private JPCuadricula jp33 = null;
	
	private IVentanaJugador ventanaJugador;
	
	
	public JPTablero(IVentanaJugador ventana) 
	{
		super();
		// initialize creates the nine boxes, so it has to run before they are given the window and
		// their ids.
		initialize();
		
		ventanaJugador = ventana;
		
		jp11.setVentanaJugador(ventana);
		jp11.setIdCuadricula((byte) 0);
		
		jp12.setVentanaJugador(ventana);
		jp12.setIdCuadricula((byte) 1);
		
		jp13.setVentanaJugador(ventana);
		jp13.setIdCuadricula((byte) 2);
		
		jp21.setVentanaJugador(ventana);
		jp21.setIdCuadricula((byte) 3);
		
		jp22.setVentanaJugador(ventana);
		jp22.setIdCuadricula((byte) 4);
		
		jp23.setVentanaJugador(ventana);
		jp23.setIdCuadricula((byte) 5);
		
		jp31.setVentanaJugador(ventana);
		jp31.setIdCuadricula((byte) 6);
		
		jp32.setVentanaJugador(ventana);
		jp32.setIdCuadricula((byte) 7);
		
		jp33.setVentanaJugador(ventana);
		jp33.setIdCuadricula((byte) 8);
	}
	
	public JPTablero(String sudoku, IVentanaJugador ventana) 
	{
		// this(ventana) has already run initialize, so this second call gets the same nine boxes
		// back from the getters.
		this(ventana);
		initialize();
		load(sudoku);
	}

	/**
	 * Coloca cada numero en una cuadricula en concreto
	 * @param sudoku
	 */
	public void load(String sudoku)
	{
		// The string is read box by box, not row by row. Characters 0-8 fill box 0 in row-major
		// order, 9-17 fill box 1, and so on. A shorter string leaves later cells unchanged.
		// Characters past 81 match no case, so j keeps jp33 and they are written into it again.
		JPCuadricula j=null;
		int fila=0;
		// Starting at -1 makes the first increment land on column 0. For example, i=5 gives fila
		// 1, columna 2, and i=10 gives box 1, fila 0, columna 1.
		int columna=-1;
		for (int i=0; i<sudoku.length(); i++)
		{
			int idCuadricula = i/9;
			
			// vamos calculando las filas y columnas
			// de cada cuadricula
			if (idCuadricula>0 && i%9==0)
			{
				// Each new box restarts at its top-left cell.
				fila=0;
				columna=0;
			}
			else 
			{
				columna++;
				if (columna==3)	{
					fila++;
					columna=0;
				}
			}							
			
			char c = sudoku.charAt(i);

			// coloco en la cuadricula correspondiente
			// en este caso, en la casilla indicada por 
			// 'fila' y 'columna'
			switch (idCuadricula)
			{
			// Same index-to-box mapping as the ids set in the constructor.
			case 0:
				j = jp11;
				break;
			case 1:
				j = jp12;
				break;
			case 2:
				j = jp13;
				break;
			case 3:
				j = jp21;
				break;
			case 4:
				j = jp22;
				break;
			case 5:
				j = jp23;
				break;
			case 6:
				j = jp31;
				break;
			case 7:
				j = jp32;
				break;
			case 8:	
				j = jp33;
				break;
			}
			j.putValue(c, fila, columna);
		}
		
	}

	/**
	 * Coloca el numero 'c' en la casilla del tablero indicada por
	 * 'fila' y 'columna'. Primero se busca la cuadricula a la que
	 * pertenece la casilla y luego la posicion dentro de ella.
	 * 
	 * @param c
	 * @param fila
	 * @param columna
	 */
	private void coloca(char c, int fila, int columna) 
	{
		JPCuadricula cuadricula = null;
		// For example, fila 4, columna 7 gives box row 1, box column 2 (jp23), and cell (1, 1).
		// Indices outside 0-8 leave cuadricula null.
		int filaCuadricula = fila/3;    // la fila dentro de las cuadrículas.
		int columnaCuadricula = columna /3;
		int filaCasilla = fila % 3; // 0, 1, 2 --> fila dentro de la cuadricula
		int columnaCasilla = columna % 3; // 0, 1, 2 --> columna dentro de la cuadricula
		
		if (filaCuadricula==0) {
			if (columnaCuadricula==0)
				cuadricula = jp11;
			else if (columnaCuadricula==1)
				cuadricula = jp12;			
			else if (columnaCuadricula==2)
				cuadricula = jp13;
			
		} else if (filaCuadricula==1) {
			if (columnaCuadricula==0)
				cuadricula = jp21;
			else if (columnaCuadricula==1)
				cuadricula = jp22;			
			else if (columnaCuadricula==2)
				cuadricula = jp23;
			
		} else if (filaCuadricula==2) {
			if (columnaCuadricula==0)
				cuadricula = jp31;
			else if (columnaCuadricula==1)
				cuadricula = jp32;			
			else if (columnaCuadricula==2)
				cuadricula = jp33;
		}

		cuadricula.putValue(c, filaCasilla, columnaCasilla);
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
        // Without a layout manager, each box is placed only by its setBounds. The add order does
        // not change the ids, which the constructor sets.
        this.setLayout(null);
        this.setSize(338, 294);
        this.add(getJp11(), null);
        this.add(getJp12(), null);
        this.add(getJp13(), null);
        this.add(getJp21(), null);
        this.add(getJp22(), null);
        this.add(getJp32(), null);
        this.add(getJp33(), null);
        this.add(getJp23(), null);
        this.add(getJp31(), null);
	}

	/**
	 * This method initializes jp11	
	 * 	
	 * @return sudoku.client.presen.componentes.JPCuadricula	
	 */
	private JPCuadricula getJp11() {
		if (jp11 == null) {
			jp11 = new JPCuadricula();
			jp11.setBounds(5, 5, 96, 87);
		}
		return jp11;
	}

	/**
	 * This method initializes jp12	
	 * 	
	 * @return sudoku.client.presen.componentes.JPCuadricula	
	 */
	private JPCuadricula getJp12() {
		if (jp12 == null) {
			jp12 = new JPCuadricula();
			jp12.setBounds(101, 5, 95, 87);
		}
		return jp12;
	}

	/**
	 * This method initializes jp13	
	 * 	
	 * @return sudoku.client.presen.componentes.JPCuadricula	
	 */
	private JPCuadricula getJp13() {
		if (jp13 == null) {
			jp13 = new JPCuadricula();
			jp13.setBounds(196, 6, 101, 86);
		}
		return jp13;
	}

	/**
	 * This method initializes jp21	
	 * 	
	 * @return sudoku.client.presen.componentes.JPCuadricula	
	 */
	private JPCuadricula getJp21() {
		if (jp21 == null) {
			jp21 = new JPCuadricula();
			jp21.setBounds(5, 92, 96, 86);
		}
		return jp21;
	}

	/**
	 * This method initializes jp22	
	 * 	
	 * @return sudoku.client.presen.componentes.JPCuadricula	
	 */
	private JPCuadricula getJp22() {
		if (jp22 == null) {
			jp22 = new JPCuadricula();
			jp22.setBounds(101, 92, 96, 86);
		}
		return jp22;
	}

	/**
	 * This method initializes jp23	
	 * 	
	 * @return sudoku.client.presen.componentes.JPCuadricula	
	 */
	private JPCuadricula getJp23() {
		if (jp23 == null) {
			jp23 = new JPCuadricula();
			jp23.setBounds(196, 92, 100, 85);
		}
		return jp23;
	}

	/**
	 * This method initializes jp31	
	 * 	
	 * @return sudoku.client.presen.componentes.JPCuadricula	
	 */
	private JPCuadricula getJp31() {
		if (jp31 == null) {
			jp31 = new JPCuadricula();
			jp31.setBounds(6, 178, 95, 91);
		}
		return jp31;
	}

	/**
	 * This method initializes jp32	
	 * 	
	 * @return sudoku.client.presen.componentes.JPCuadricula	
	 */
	private JPCuadricula getJp32() {
		if (jp32 == null) {
			jp32 = new JPCuadricula();
			jp32.setBounds(101, 178, 96, 91);
		}
		return jp32;
	}

	/**
	 * This method initializes jp33	
	 * 	
	 * @return sudoku.client.presen.componentes.JPCuadricula	
	 */
	private JPCuadricula getJp33() {
		if (jp33 == null) {
			jp33 = new JPCuadricula();
			jp33.setBounds(197, 178, 100, 88);
		}
		return jp33;
	}

	/**
	 * Uses the same box-by-box order that load reads. So load(getSudoku()) restores the board
	 * while each cell holds at most one character: empty cells travel as '0' and come back empty.
	 */
	public String getSudoku() {
		String result = "";
		result += jp11.getNumeros();
		result += jp12.getNumeros();
		result += jp13.getNumeros();
		result += jp21.getNumeros();
		result += jp22.getNumeros();
		result += jp23.getNumeros();
		result += jp31.getNumeros();
		result += jp32.getNumeros();
		result += jp33.getNumeros();
		return result;
	}

	public IVentanaJugador getVentanaJugador() {
		return ventanaJugador;
	}

	public void setVentanaJugador(IVentanaJugador ventanaJugador) {
		this.ventanaJugador = ventanaJugador;
	}
}
