/*
 * Client-side facade for the sudoku connection. Constructing it exports a Jugador, so the server
 * can call back into the window. conectar looks up the central server by host and port. The
 * remaining server methods forward to that reference and need a successful conectar first, since
 * sudokuServer stays null until then. getSudoku also hands the server this player's Jugador
 * alongside the requested id.
 */
package sudoku.client.comunicaciones;

import java.net.MalformedURLException;
import java.rmi.AlreadyBoundException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Vector;

import sudoku.client.presen.IVentanaJugador;
import sudoku.server.comunicaciones.ISudokuServer;

public class Proxy 
{
	private IVentanaJugador ventanaJugador;
	//El jugador llamará a los métodos del servidor Central.
	protected ISudokuServer sudokuServer;
	//El servidor Central nos llamará a nosotros
	protected Jugador jugador;
	
	public Proxy(String nombre, IVentanaJugador ventana) 
    throws MalformedURLException, RemoteException, AlreadyBoundException
    {
		ventanaJugador = ventana;
		jugador = new Jugador(nombre, ventanaJugador);
    }

	public ISudokuServer getSudokuServer() {
		return sudokuServer;
	}

	public void setSudokuServer(ISudokuServer sudokuServer) {
		this.sudokuServer = sudokuServer;
	}
	
	public void conectar(String ip, String puerto) 
	throws MalformedURLException, RemoteException, NotBoundException
	{
		String url = 
			"rmi://"+ ip+":"+ puerto+ "/sudokuserver";
		sudokuServer = (ISudokuServer) Naming.lookup(url);
	}
	
	public Vector getSudokus() throws RemoteException, SQLException
	{
		return sudokuServer.getSudokus();
	}

	public Jugador getJugador() {
		return jugador;
	}

	public void setJugador(Jugador jugador) {
		this.jugador = jugador;
	}
	
	public String getSudoku(String id) throws RemoteException, SQLException
	{
		return sudokuServer.getSudoku(jugador, id);
	}

	public void poner(String id, byte idCuadricula, byte numero, byte fila, byte columna) throws RemoteException 
	{
		// The argument order changes here: callers pass numero before fila and columna, while the
		// server method takes fila, columna, then numero.
		sudokuServer.poner(id, idCuadricula, fila, columna, numero);
	}

	public void quitar(String id, byte idCuadricula, byte fila, byte columna) throws RemoteException 
	{
		sudokuServer.quitar(id, idCuadricula, fila, columna);
	}

	public void guardar(String sudoku) throws RemoteException, SQLException 
	{
		sudokuServer.guardar(sudoku);
	}
}
