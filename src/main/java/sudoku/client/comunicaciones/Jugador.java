/*
 * Exported RMI player object. On construction it starts a local RMI registry on the first port
 * from 3000 upward that accepts one, and binds itself there under the player's name. Every remote
 * actualizar call is then forwarded unchanged to the window it was given.
 */
package sudoku.client.comunicaciones;

import java.net.MalformedURLException;
import java.rmi.AlreadyBoundException;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;

import sudoku.client.presen.IVentanaJugador;

public class Jugador 
extends UnicastRemoteObject
implements IJugador
{
	private IVentanaJugador ventanaJugador;

	protected Jugador(String nombre, IVentanaJugador ventana) 
    throws MalformedURLException, RemoteException, AlreadyBoundException
    {
		//Como no sabemos que puerto tenemos libre en local, probamos puertos
		//hasta que encontremos uno libre
		int puertoLocal = 3000;
		boolean conectado = false;
		// Each failed createRegistry moves to the next port, so if 3000 and 3001 are taken the
		// registry ends up on 3002; the loop runs until one attempt succeeds.
		while (!conectado)
		{
			try
			{
				LocateRegistry.createRegistry(puertoLocal);			
				conectado = true;
			} catch(Exception e)
			{
				puertoLocal++;
			}
		}
		// The URL is built from the port the loop settled on; a name already bound in that
		// registry throws AlreadyBoundException out of the constructor.
		Naming.bind("rmi://127.0.0.1:"+ puertoLocal+"/"+nombre, this);
		ventanaJugador = ventana;		
    }
	
	public void actualizar(int id, String sudoku) throws RemoteException
	{
		ventanaJugador.actualizaSudoku(id, sudoku);
	}

	public IVentanaJugador getVentanaJugador() {
		return ventanaJugador;
	}

	public void setVentanaJugador(IVentanaJugador ventanaJugador) {
		this.ventanaJugador = ventanaJugador;
	}
}
