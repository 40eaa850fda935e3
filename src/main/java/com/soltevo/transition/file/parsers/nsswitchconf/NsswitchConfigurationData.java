/*
 * Lookup tables for nsswitch.conf parsing. Source and Database map the names found in the file to
 * constants that carry a supported flag, and Source also carries the name the parser stores for
 * each service. Status and Action name the two halves of a result condition such as
 * [NOTFOUND=return].
 */
package com.soltevo.transition.file.parsers.nsswitchconf;

public class NsswitchConfigurationData
{
	public enum Source
	{
		/**
		 * Only compact and cache are marked unsupported, and files is the single source whose
		 * stored name differs: it becomes file.
		 */
		FILES("files", true, "file"), DB("db", true, "db"), DNS("dns", true, "dns"), NIS("nis", true, "nis"), COMPACT("compact", false, "compact"), CACHE("cache", false,"cache"), LDAP("ldap", true, "ldap");
		
		private String sourceName;
		private boolean isSupported;
		private String cModeName;
		
		Source(String name, boolean isSupported, String cModeName)
		{
			this.sourceName = name;
			this.isSupported = isSupported;
			this.cModeName = cModeName;
		}
		
		public String getSourceName()
		{
			return sourceName;
		}
		
		/**
		 * Matching is exact and case-sensitive, so FILES or a padded name is not a valid source;
		 * getSource returns null for unknown names, so callers check isValidSource first.
		 */
		public static boolean isValidSource(String sourceName)
		{
			for(Source source : Source.values())
			{
				if(source.sourceName.equals(sourceName))
				{
					return true;
				}
			}
			return false;
		}
		
		public static Source getSource(String sourceName)
		{
			for(Source source : Source.values())
			{
				if(source.sourceName.equals(sourceName))
				{
					return source;
				}
			}
			return null;
		}
		
		public boolean isSupported()
		{
			return isSupported;
		}
		
		public String getCModeName()
		{
			return cModeName;
		}
	}
	
	public enum Database
	{
		/**
		 * Only group, hosts, netgroup and passwd are supported; the rest are still recognised, so
		 * their lines count as unsupported databases rather than invalid entries.
		 */
		ALIASES("aliases", false), ETHERS("ethers", false), GROUP("group", true), HOSTS("hosts", true), NETGROUP("netgroup", true), 
		BOOTPARAMS("bootparams", false), NETWORKS("networks", false), PASSWD("passwd", true), PROTOCOLS("protocols", false), 
		PUBLICKEY("publickey", false), RPC("rpc", false), SERVICES("services", false), SHADOW("shadow", false);
		
		private String databaseName;
		private boolean isSupported;
		
		Database(String name, boolean isSupported)
		{
			databaseName = name;
			this.isSupported = isSupported;
		}

		public String getDatabaseName()
		{
			return databaseName;
		}
		
		public boolean isSupported()
		{
			return isSupported;
		}
		
		/**
		 * Linear scan over values() with an exact string match; getDatabase likewise returns null
		 * when nothing matches.
		 */
		public static boolean isValidDatabase(String databaseName)
		{
			for(Database database : Database.values())
			{
				if(database.databaseName.equals(databaseName))
				{
					return true;
				}
			}
			return false;
		}
		
		public static Database getDatabase(String databaseName)
		{
			for(Database database : Database.values())
			{
				if(database.databaseName.equals(databaseName))
				{
					return database;
				}
			}
			return null;
		}
	}
	
	enum Status
	{
		/**
		 * Names are lowercase, unlike the uppercase keywords in a condition such as
		 * [NOTFOUND=return], so isValidStatus("NOTFOUND") returns false.
		 */
		SUCCESS("success"), NOTFOUND("notfound"), UNAVAIL("unavail"), TRYAGAIN("tryagain");
		
		private String status;
		
		Status(String status)
		{
			this.status = status;
		}

		public String getStatus()
		{
			return status;
		}
		
		public static boolean isValidStatus(String statusString)
		{
			for(Status status : Status.values())
			{
				if(status.status.equals(statusString))
				{
					return true;
				}
			}
			return false;
		}
		
		public static Status getStatus(String statusString)
		{
			for(Status status : Status.values())
			{
				if(status.status.equals(statusString))
				{
					return status;
				}
			}
			return null;
		}
	}

	enum Action
	{
		/**
		 * Action names match the lowercase word after '=' in a result condition, for example
		 * continue or return.
		 */
		RETURN("return"), CONTINUE("continue");
		
		private String actionName;
		
		Action(String actionName)
		{
			this.actionName = actionName;
		}
		
		public String getActionName()
		{
			return actionName;
		}
		
		public static boolean isValidAction(String actionName)
		{
			for(Action action : Action.values())
			{
				if(action.actionName.equals(actionName))
				{
					return true;
				}
			}
			return false;
		}
		
		public static Action getAction(String actionName)
		{
			for(Action action : Action.values())
			{
				if(action.actionName.equals(actionName))
				{
					return action;
				}
			}
			return null;
		}
	}
}
