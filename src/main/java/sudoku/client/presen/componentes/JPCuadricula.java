/*
 * Shows one 3x3 block of a Sudoku board as nine text fields and reports each edit to the player
 * window, tagged with this block's id and the cell's zero-based row and column. Each field's
 * key-release listener calls jugadorColoca, which sends either a placed number or a removal.
 * putValue writes a digit into a cell from outside, and getNumeros reads the whole block back as a
 * string in row-major order. setVentanaJugador and setIdCuadricula should be called before the
 * user types, because jugadorColoca reads both.
 */
package sudoku.client.presen.componentes;

import java.rmi.RemoteException;

import javax.swing.JPanel;
import javax.swing.JTextField;

import sudoku.client.presen.IVentanaJugador;

public class JPCuadricula extends JPanel  {

	/**
	 * Field names give row then column counted from 1, so jt23 is the cell passed to jugadorColoca
	 * as row 1, column 2.
	 */
	JTextField jt11 = null;
	JTextField jt12 = null;
	JTextField jt13 = null;
	JTextField jt21 = null;
	JTextField jt22 = null;
	JTextField jt23 = null;
	JTextField jt31 = null;
	JTextField jt32 = null;
	JTextField jt33 = null;
	
	/**
	 * Block id sent with every move; it stays 0 until setIdCuadricula is called.
	 */
	private byte idCuadricula;
	private IVentanaJugador ventanaJugador;
	
	
	
	/**
	 * This is the default constructor
	 */
	public JPCuadricula() {
		super();
		initialize();
	}
	
	
	public void setIdCuadricula(byte idCuadricula) {
		this.idCuadricula = idCuadricula;
	}
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
        // With a null layout, the setBounds calls decide placement: columns at x 6, 34 and 62,
        // rows at y 5, 30 and 55, each field 28 by 25.
        this.setLayout(null);
        this.setSize(97, 87);
        this.add(getJt11(), null);
        this.add(getJt12(), null);
        this.add(getJt13(), null);
        this.add(getJt21(), null);
        this.add(getJt22(), null);
        this.add(getJt23(), null);
        this.add(getJt31(), null);
        this.add(getJt32(), null);
        this.add(getJt33(), null);
	}
	
	private JTextField getJt11() {
		if(jt11 == null) {
			jt11 = new JTextField();
			jt11.setBounds(6, 5, 28, 25);
			jt11.setName("");
			// Listening on key release means getText already holds the edited text, so a deletion
			// is seen as an empty field.
			jt11.addKeyListener(new java.awt.event.KeyAdapter() {
				public void keyReleased(java.awt.event.KeyEvent e) {
					jugadorColoca(jt11, (byte)0, (byte)0);
				}
			});
		}
		return jt11;
	}


	

	/**
	 * Turns the field's current text into a move for cell (fila, columna) of this block and sends
	 * it to the player window.
	 */
	protected void jugadorColoca(JTextField jtf, byte fila, byte columna) {
		
		String sNumero = jtf.getText();
		sNumero = sNumero.trim();
		if (sNumero.length()>0) {
			try {
				// Any text Byte.parseByte accepts is sent unchanged, so "12" sends 12; text such
				// as "a" throws and is caught, so nothing is sent and the field keeps its text.
				byte numero = Byte.parseByte(sNumero);				
				ventanaJugador.jugadorColoca(idCuadricula, numero, fila, columna);	
			} catch(Exception ex) {
				
			}
		} else {
			// Blank or whitespace-only text reports that the cell was cleared; a RemoteException
			// from the window is ignored.
			try {
				ventanaJugador.jugadorQuita(idCuadricula, fila, columna);				
				
				
			} catch (RemoteException e) {
			}
		}
	}


	private JTextField getJt12() {
		if(jt12 == null) {
			jt12 = new JTextField();
			jt12.setBounds(34, 5, 28, 25);
			jt12.addKeyListener(new java.awt.event.KeyAdapter() {
				public void keyReleased(java.awt.event.KeyEvent e) {
					jugadorColoca(jt12, (byte)0, (byte)1);
				}
			});
		}
		return jt12;
	}

	private JTextField getJt13() {
		if(jt13 == null) {
			jt13 = new JTextField();
			jt13.setBounds(62, 5, 28, 25);
			jt13.addKeyListener(new java.awt.event.KeyAdapter() {
				public void keyReleased(java.awt.event.KeyEvent e) {
					jugadorColoca(jt13, (byte)0, (byte)2);
				}
			});
		}
		return jt13;
	}


	private JTextField getJt21() {
		if(jt21 == null) {
			jt21 = new JTextField();
			jt21.setBounds(6, 30, 28, 25);
			jt21.addKeyListener(new java.awt.event.KeyAdapter() {
				public void keyReleased(java.awt.event.KeyEvent e) {
					jugadorColoca(jt21, (byte)1, (byte)0);
				}
			});
		}
		return jt21;
	}


	private JTextField getJt22() {
		if(jt22 == null) {
			jt22 = new JTextField();
			jt22.setBounds(34, 30, 28, 25);
			jt22.addKeyListener(new java.awt.event.KeyAdapter() {
				public void keyReleased(java.awt.event.KeyEvent e) {
					jugadorColoca(jt22, (byte)1, (byte)1);
				}
			});
		}
		return jt22;
	}


	private JTextField getJt23() {
		if(jt23 == null) {
			jt23 = new JTextField();
			jt23.setBounds(62, 30, 28, 25);
			jt23.addKeyListener(new java.awt.event.KeyAdapter() {
				public void keyReleased(java.awt.event.KeyEvent e) {
					jugadorColoca(jt23, (byte)1, (byte)2);
				}
			});
		}
		return jt23;
	}


	private JTextField getJt31() {
		if(jt31 == null) {
			jt31 = new JTextField();
			jt31.setBounds(6, 55, 28, 25);
			jt31.addKeyListener(new java.awt.event.KeyAdapter() {
				public void keyReleased(java.awt.event.KeyEvent e) {
					jugadorColoca(jt31, (byte)2, (byte)0);
				}
			});
		}
		return jt31;
	}


	private JTextField getJt32() {
		if(jt32 == null) {
			jt32 = new JTextField();
			jt32.setBounds(34, 55, 28, 25);
			jt32.addKeyListener(new java.awt.event.KeyAdapter() {
				public void keyReleased(java.awt.event.KeyEvent e) {
					jugadorColoca(jt32, (byte)2, (byte)1);
				}
			});
		}
		return jt32;
	}


	private JTextField getJt33() {
		if(jt33 == null) {
			jt33 = new JTextField();
			jt33.setBounds(62, 55, 28, 25);
			jt33.addKeyListener(new java.awt.event.KeyAdapter() {
				public void keyReleased(java.awt.event.KeyEvent e) {
					jugadorColoca(jt33, (byte)2, (byte)2);
				}
			});
		}
		return jt33;
	}
	/**
	 * 
	 * El número se coloca en la casilla que ocupa la fila
	 *         indicada y la columna indicada
	 * 
	 * @param numero
	 */
	public void putValue(char numero, int filaCasilla, int columnaCasilla) {
		
		// A row or column outside 0 to 2 leaves j null, so the setText call below throws
		// NullPointerException.
		JTextField j=null;
		
		if (filaCasilla==0) {
			if (columnaCasilla==0)
				j = jt11;
			else if (columnaCasilla==1)
				j = jt12;			
			else if (columnaCasilla==2)
				j = jt13;
			
		} else if (filaCasilla==1) {
			if (columnaCasilla==0)
				j = jt21;
			else if (columnaCasilla==1)
				j = jt22;			
			else if (columnaCasilla==2)
				j = jt23;
			
		} else if (filaCasilla==2) {
			if (columnaCasilla==0)
				j = jt31;
			else if (columnaCasilla==1)
				j = jt32;			
			else if (columnaCasilla==2)
				j = jt33;
		}
		// The character '0' stands for an empty cell and shows as a blank field; any other
		// character is shown as it is, so '7' becomes "7".
		String sNumero = numero+"";
		if (sNumero.equals("0")) {
			sNumero = "";
		}
		j.setText(sNumero);
		
	}
	
	public void setVentanaJugador(IVentanaJugador ventanaJugador) {
		this.ventanaJugador = ventanaJugador;
	}


	/**
	 * Concatenates the nine cells row by row, writing "0" for a blank one. For example, a top row
	 * of 5, blank, 3 starts the result with "503". Text longer than one character is copied whole,
	 * so the result can be longer than nine characters.
	 */
	public String getNumeros() {
		String result = "";
		result += jt11.getText().trim().length()==0?"0": jt11.getText().trim();
		result += jt12.getText().trim().length()==0?"0": jt12.getText().trim();
		result += jt13.getText().trim().length()==0?"0": jt13.getText().trim();
		result += jt21.getText().trim().length()==0?"0": jt21.getText().trim();
		result += jt22.getText().trim().length()==0?"0": jt22.getText().trim();
		result += jt23.getText().trim().length()==0?"0": jt23.getText().trim();
		result += jt31.getText().trim().length()==0?"0": jt31.getText().trim();
		result += jt32.getText().trim().length()==0?"0": jt32.getText().trim();
		result += jt33.getText().trim().length()==0?"0": jt33.getText().trim();
		
		return result;
	}


	public IVentanaJugador getVentanaJugador() {
		return ventanaJugador;
	}

}
