package sudoku.server.comunicaciones;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import sudoku.client.comunicaciones.IJugador;

/**
 * Stand-in for the sudoku server, which is not part of this project: it keeps the sudokus and
 * their players in memory only, so that the client can run against it.
 */
public class SudokuServer 
extends UnicastRemoteObject
implements ISudokuServer
{
	//Sudoku n esta en la posicion n-1, con sus jugadores en la misma posicion
	private List<StringBuilder> sudokus = new ArrayList<StringBuilder>();
	private List<List<IJugador>> jugadores = new ArrayList<List<IJugador>>();

	public SudokuServer() throws RemoteException
	{
		super();
	}

	public synchronized Vector getSudokus()
	{
		Vector ids = new Vector();
		for (int i=0; i< sudokus.size(); i++)
			ids.add(i+1);
		return ids;
	}

	public synchronized String getSudoku(IJugador jugador, String id)
	{
		int indice = indice(id);
		jugadores.get(indice).add(jugador);
		return sudokus.get(indice).toString();
	}

	public void poner(String id, byte idCuadricula, byte fila, byte columna, byte numero)
	{
		coloca(id, idCuadricula, fila, columna, Character.forDigit(numero, 10));
	}

	public void quitar(String id, byte idCuadricula, byte fila, byte columna)
	{
		coloca(id, idCuadricula, fila, columna, '0');
	}

	public synchronized void guardar(String sudoku)
	{
		sudokus.add(new StringBuilder(sudoku));
		jugadores.add(new ArrayList<IJugador>());
	}

	private synchronized void coloca(String id, byte idCuadricula, byte fila, byte columna, char c)
	{
		int indice = indice(id);
		if (indice < 0 || indice >= sudokus.size())
			return;
		sudokus.get(indice).setCharAt(idCuadricula*9 + fila*3 + columna, c);
		String sudoku = sudokus.get(indice).toString();
		for (IJugador jugador : jugadores.get(indice))
		{
			try
			{
				jugador.actualizar(indice+1, sudoku);
			} catch (RemoteException e)
			{
				//El jugador ya no esta: lo saltamos
			}
		}
	}

	private int indice(String id)
	{
		try
		{
			return Integer.parseInt(id.trim()) - 1;
		} catch (NumberFormatException e)
		{
			return -1;
		}
	}

	public static void main(String[] args) throws Exception
	{
		int puerto = args.length > 0 ? Integer.parseInt(args[0]) : 2995;
		LocateRegistry.createRegistry(puerto).bind("sudokuserver", new SudokuServer());
		System.out.println("Servidor de sudokus escuchando en rmi://127.0.0.1:"+ puerto+ "/sudokuserver");
	}
}
