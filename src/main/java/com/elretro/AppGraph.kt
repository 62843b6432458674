/*
 * Builds the application's long-lived objects once and hands out every ViewModel the screens ask
 * for. The database is reached through a DelegateFactory, so the DAO providers can be created
 * before the database provider exists; the init block then closes that cycle, because the database
 * factory itself needs the company and product DAOs. Providers wrapped by DoubleCheck build their
 * object on the first get() and return it afterwards. ElretroApp builds the graph in onCreate and
 * stores it through injectElretroApp, and elretroViewModel later reads it back from the
 * application context.
 */
package com.elretro

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import com.elretro.core.backup.BackupManager
import com.elretro.core.csv.InvoiceCsvExporter_Factory
import com.elretro.core.csv.InvoiceCsvImporter_Factory
import com.elretro.core.di.DatabaseModule_AuditDaoFactory
import com.elretro.core.di.DatabaseModule_ClientDaoFactory
import com.elretro.core.di.DatabaseModule_CompanyDaoFactory
import com.elretro.core.di.DatabaseModule_InvoiceDaoFactory
import com.elretro.core.di.DatabaseModule_ProductDaoFactory
import com.elretro.core.di.DatabaseModule_ProvideDatabaseFactory
import com.elretro.core.di.DatabaseModule_QuoteDaoFactory
import com.elretro.core.facturx.FacturXGenerator_Factory
import com.elretro.core.fec.FecExporter_Factory
import com.elretro.core.pdf.InvoicePdfGenerator
import com.elretro.data.local.AppDatabase
import com.elretro.data.preferences.BackupPreferences_Factory
import com.elretro.data.preferences.CountryPreferences_Factory
import com.elretro.data.preferences.SecurityPreferences
import com.elretro.data.repository.ClientRepository
import com.elretro.data.repository.CompanyRepository_Factory
import com.elretro.data.repository.InvoiceRepository_Factory
import com.elretro.data.repository.ProductRepository
import com.elretro.data.repository.QuoteRepository_Factory
import com.elretro.ui.StartupViewModel
import com.elretro.ui.StartupViewModel_Factory
import com.elretro.ui.backup.BackupViewModel
import com.elretro.ui.backup.BackupViewModel_Factory
import com.elretro.ui.catalog.CatalogViewModel
import com.elretro.ui.catalog.CatalogViewModel_Factory
import com.elretro.ui.company.CompanyInfoViewModel
import com.elretro.ui.company.CompanyInfoViewModel_Factory
import com.elretro.ui.csvexport.ExportViewModel
import com.elretro.ui.csvexport.ExportViewModel_Factory
import com.elretro.ui.csvimport.ImportViewModel
import com.elretro.ui.csvimport.ImportViewModel_Factory
import com.elretro.ui.fec.FecViewModel
import com.elretro.ui.fec.FecViewModel_Factory
import com.elretro.ui.invoices.create.CreateInvoiceViewModel
import com.elretro.ui.invoices.create.CreateInvoiceViewModel_Factory
import com.elretro.ui.invoices.detail.InvoiceDetailViewModel
import com.elretro.ui.invoices.detail.InvoiceDetailViewModel_Factory
import com.elretro.ui.invoices.list.InvoiceListViewModel
import com.elretro.ui.invoices.list.InvoiceListViewModel_Factory
import com.elretro.ui.quotes.QuoteDetailViewModel
import com.elretro.ui.quotes.QuoteDetailViewModel_Factory
import com.elretro.ui.quotes.QuoteListViewModel
import com.elretro.ui.quotes.QuoteListViewModel_Factory
import com.elretro.ui.security.SecurityViewModel
import com.elretro.ui.security.SecurityViewModel_Factory
import com.elretro.ui.settings.SettingsViewModel
import com.elretro.ui.settings.SettingsViewModel_Factory
import com.elretro.ui.stats.StatsViewModel
import com.elretro.ui.stats.StatsViewModel_Factory
import com.elretro.ui.taxreport.TaxReportViewModel
import com.elretro.ui.taxreport.TaxReportViewModel_Factory
import com.elretro.ui.welcome.WelcomeViewModel
import com.elretro.ui.welcome.WelcomeViewModel_Factory
import dagger.internal.DelegateFactory
import dagger.internal.DoubleCheck
import javax.inject.Provider

/**
 * Le graphe d'objets de l'application, câblé à la main par les fabriques que Dagger avait générées
 * (aucun processeur Hilt ou Dagger ne tourne) : un singleton par DoubleCheck, une fabrique de
 * ViewModel par classe, comme les cartes LazyClassKey des *_HiltModules.
 */
class AppGraph(context: Context) : ElretroApp_GeneratedInjector {
    /**
     * Returns the constructor's context on every call; ElretroApp passes itself, so this is the
     * Application.
     */
    private val app = Provider { context }
    /**
     * Calling get() on this before the init block has set its delegate fails, so nothing may reach
     * the database during field initialisation above the init block.
     */
    private val db = DelegateFactory<AppDatabase>()
    /**
     * The DAO providers are not wrapped in DoubleCheck: each get() asks the database for its DAO
     * again, while the database itself is built only once.
     */
    private val companyDao = DatabaseModule_CompanyDaoFactory.create(db)
    private val productDao = DatabaseModule_ProductDaoFactory.create(db)
    private val invoiceDao = DatabaseModule_InvoiceDaoFactory.create(db)
    private val clientDao = DatabaseModule_ClientDaoFactory.create(db)
    private val quoteDao = DatabaseModule_QuoteDaoFactory.create(db)
    private val auditDao = DatabaseModule_AuditDaoFactory.create(db)

    /**
     * Kotlin runs field initialisers and init blocks in declaration order, so the DAO fields
     * already exist here and can be passed to the database factory; the fields declared below are
     * initialised after the delegate is set.
     */
    init {
        DelegateFactory.setDelegate(
            db,
            DoubleCheck.provider(DatabaseModule_ProvideDatabaseFactory.create(app, companyDao, productDao)),
        )
    }

    private val countryPrefs = DoubleCheck.provider(CountryPreferences_Factory.create(app, companyDao))
    private val backupPrefs = DoubleCheck.provider(BackupPreferences_Factory.create(app))
    /**
     * single builds the preferences on the first get() and returns that same instance on every
     * later call.
     */
    private val securityPrefs = single { SecurityPreferences(context) }
    /**
     * Receives db::get rather than a database instance, so the database is looked up only when a
     * backup or restore actually runs.
     */
    private val backup = single { BackupManager(context, backupPrefs.get(), db::get) }
    private val companyRepo = DoubleCheck.provider(CompanyRepository_Factory.create(companyDao))
    private val clientRepo = single { ClientRepository(clientDao.get()) }
    private val productRepo = single { ProductRepository(productDao.get()) }
    /**
     * Both the backup manager and the country preferences are passed as providers, so the
     * repository gets the same single instances as every other consumer.
     */
    private val invoiceRepo = DoubleCheck.provider(
        InvoiceRepository_Factory.create(db, invoiceDao, companyDao, auditDao, backup, countryPrefs),
    )
    /**
     * Takes the invoice repository provider, so quotes and invoices share one InvoiceRepository.
     */
    private val quoteRepo = DoubleCheck.provider(
        QuoteRepository_Factory.create(db, quoteDao, companyDao, invoiceRepo, countryPrefs),
    )
    private val pdf = single { InvoicePdfGenerator(context, companyDao.get(), invoiceDao.get()) }
    /**
     * These four are plain factories with no DoubleCheck: each get() builds a new generator,
     * exporter or importer.
     */
    private val facturX = FacturXGenerator_Factory.create()
    private val fec = FecExporter_Factory.create(invoiceDao, companyDao)
    private val csvExporter = InvoiceCsvExporter_Factory.create(invoiceRepo)
    private val csvImporter = InvoiceCsvImporter_Factory.create(db)

    /**
     * Each read goes through get(). For the DoubleCheck-backed entries this returns the same
     * instance every time.
     */
    val database get() = db.get()
    val companyRepository get() = companyRepo.get()
    val clientRepository get() = clientRepo.get()
    val productRepository get() = productRepo.get()
    val invoiceRepository get() = invoiceRepo.get()
    val quoteRepository get() = quoteRepo.get()
    val countryPreferences get() = countryPrefs.get()
    val backupPreferences get() = backupPrefs.get()
    val securityPreferences get() = securityPrefs.get()
    val backupManager get() = backup.get()
    val pdfGenerator get() = pdf.get()

    /**
     * Android's ViewModelProvider calls this factory. The SavedStateHandle is built from the
     * creation extras only when create calls handle(), so classes that take no handle never build
     * one.
     */
    val viewModelFactory = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
            create(modelClass) { extras.createSavedStateHandle() }
    }

    /** Construit le ViewModel de cette classe ; le SavedStateHandle n'est demandé que par ceux qui en ont un. */
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> create(modelClass: Class<T>, handle: () -> SavedStateHandle = { SavedStateHandle() }): T =
        when (modelClass) {
            // Startup and Welcome take the same two dependencies. Several entries pass
            // invoiceDao.get() or pdf.get() straight to the constructor instead of a repository.
            StartupViewModel::class.java -> StartupViewModel_Factory.newInstance(companyRepository, countryPreferences)
            WelcomeViewModel::class.java -> WelcomeViewModel_Factory.newInstance(companyRepository, countryPreferences)
            CompanyInfoViewModel::class.java ->
                CompanyInfoViewModel_Factory.newInstance(companyRepository, countryPreferences, invoiceDao.get())
            CatalogViewModel::class.java ->
                CatalogViewModel_Factory.newInstance(productRepository, companyRepository, countryPreferences)
            CreateInvoiceViewModel::class.java -> CreateInvoiceViewModel_Factory.newInstance(
                app.get(), clientRepository, productRepository, companyRepository, invoiceRepository,
                quoteRepository, pdf.get(), countryPreferences,
            )
            InvoiceListViewModel::class.java -> InvoiceListViewModel_Factory.newInstance(invoiceRepository, companyRepository)
            // Only the invoice and quote detail screens call handle(). When create is called
            // directly without a handle argument, they get an empty SavedStateHandle.
            InvoiceDetailViewModel::class.java -> InvoiceDetailViewModel_Factory.newInstance(
                handle(), app.get(), invoiceRepository, companyRepository, pdf.get(), facturX.get(), countryPreferences,
            )
            QuoteListViewModel::class.java -> QuoteListViewModel_Factory.newInstance(quoteRepository)
            QuoteDetailViewModel::class.java -> QuoteDetailViewModel_Factory.newInstance(
                handle(), quoteRepository, invoiceRepository, companyRepository, pdf.get(), countryPreferences,
            )
            StatsViewModel::class.java -> StatsViewModel_Factory.newInstance(app.get(), invoiceRepository, countryPreferences)
            SettingsViewModel::class.java -> SettingsViewModel_Factory.newInstance(invoiceRepository)
            TaxReportViewModel::class.java -> TaxReportViewModel_Factory.newInstance(app.get(), invoiceDao.get())
            FecViewModel::class.java -> FecViewModel_Factory.newInstance(app.get(), fec.get())
            ExportViewModel::class.java -> ExportViewModel_Factory.newInstance(app.get(), csvExporter.get())
            ImportViewModel::class.java -> ImportViewModel_Factory.newInstance(app.get(), csvImporter.get())
            BackupViewModel::class.java -> BackupViewModel_Factory.newInstance(app.get(), backupPreferences, backupManager)
            SecurityViewModel::class.java -> SecurityViewModel_Factory.newInstance(app.get(), securityPreferences)
            else -> throw IllegalArgumentException("ViewModel inconnu : ${modelClass.name}")
        } as T

    /**
     * ElretroApp.onCreate calls this right after building the graph, so graph is set before any
     * activity reads it.
     */
    override fun injectElretroApp(app: ElretroApp) {
        app.graph = this
    }

    /**
     * DoubleCheck builds the object once on the first get(), under a lock, and returns that cached
     * instance afterwards.
     */
    private fun <T> single(create: () -> T): Provider<T> = DoubleCheck.provider(Provider(create))
}

/** Le ViewModel d'un écran, construit par le graphe de l'application. */
@Composable
inline fun <reified T : ViewModel> elretroViewModel(): T =
    viewModel(factory = (LocalContext.current.applicationContext as ElretroApp).graph.viewModelFactory)
